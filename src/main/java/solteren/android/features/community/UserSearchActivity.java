/*
 * Searches for community users by a typed term and shows the matches in a list that is created in
 * code and inserted into a container layout. searchUser starts an AsyncToolTask whose background
 * step, processToRun, calls GetUsers and parses the reply through processResult; processFinish
 * then puts the list in place. When the list is scrolled to its end, onScroll starts an
 * UpdateUserSearchTask with the saved term. That task reaches this activity through
 * doUpdateUserSearchProcess, resetReloadingFlag and increasePageNum. pageNum, reloading and
 * searchTerm are the state shared along this path. Other buttons send an invitation through a
 * share intent or ask Facebook for the user's friends.
 */
package solteren.android.features.community;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.LorleMex.adapters.UserFriendsAdapter;
import com.LorleMex.customs.CustomAlertDialog;
import com.LorleMex.customs.interfaces.ICustomAlertDialog;
import com.LorleMex.enums.BannerSections;
import com.LorleMex.enums.PageType;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.UserFriend;
import com.LorleMex.tasks.AsyncToolTask;
import com.LorleMex.tasks.UpdateUserSearchTask;
import com.LorleMex.tasks.interfaces.IAsyncToolTask;
import com.LorleMex.tasks.interfaces.IUpdateUserSearchTask;
import com.LorleMex.utilities.Utils;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import solteren.android.BaseActivity;
import solteren.android.R;

@SuppressLint ("NewApi")
public class UserSearchActivity extends BaseActivity implements IAsyncToolTask, CompoundButton.OnCheckedChangeListener,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener, TextView.OnEditorActionListener,
		View.OnClickListener, ICustomAlertDialog, IUpdateUserSearchTask
{
	// This list is built in code rather than taken from the layout, and it becomes visible only
	// once processFinish adds it to the container.
	private ListView listview;
	
	public AutoCompleteTextView userSearchBox;
	
	// Counts the result pages already loaded; each request asks for pageNum + 1.
	public int pageNum;
	
	// Set while a scroll-triggered load is running so that further scroll events do not start more
	// loads; resetReloadingFlag clears it.
	public boolean reloading;
	
	// The term of the last accepted search, reused by every next-page request from onScroll.
	private String searchTerm;
	
	private String logClassTag = "UserSearchActivityClassException";
	
	
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		reloading = false;
		pageNum = 0;
		setContentView (R.layout.activity_user_search);
		setBanner (this);
		
		// A failure while finding views or attaching listeners is only logged, so the screen still
		// opens, perhaps without working controls.
		try
		{
			initComponent();
			setOnClickListener ();
		}
		catch (Exception e)
		{
			Log.e (logClassTag, e.getMessage () != null ? e.getMessage () : "NULL pointer Exception!");
			e.printStackTrace ();
		}
		///indicamos que oculte la barra de navegacion inferior
		hideNavigationBelow (true);
		setText ();
	}
	
	private void setText()
	{
		TextView txtV = (TextView) findViewById (R.id.usersearch_textView);
		
		// The heading text is a format string filled with the community name, and it is set only
		// when the layout has that view.
		if(txtV != null)
			txtV.setText (String.format (getString (R.string.textview_usersearch_text), Utils.getComunityName (UserSearchActivity.this)));
	}
	/**
	 * Oculta  activa la barra de navegacion inferior
	 * @param hide
	 */
	public void hideNavigationBelow(boolean hide)
	{
		if (hide)
			//si es true oculta
			findViewById (R.id.buttom_tab_bar_community).setVisibility (View.GONE);
		else
			//si es false activa
			findViewById (R.id.buttom_tab_bar_community).setVisibility (View.VISIBLE);
	}
	
	@Override
	protected void onResume ()
	{
		super.onResume ();
		EnvironmentObjects.currentSection = BannerSections.USER_SEARCH.toString ();
	}
	
	private void initComponent ()
	{
		userSearchBox = (AutoCompleteTextView) findViewById (R.id.usersearch_searchbox);
		listview = new ListView (this);
	}
	
	private void setOnClickListener ()
	{
		if (userSearchBox != null)
		{
			userSearchBox.setOnEditorActionListener (this);
		}
		
		findViewById (R.id.usersearch_expand_button).setOnClickListener (this);
		findViewById (R.id.search_user_invited_a_friend).setOnClickListener (this);
		findViewById (R.id.search_user_seach_in_contact).setOnClickListener (this);
		findViewById (R.id.facebook_button_friend).setOnClickListener (this);
		
		listview.setOnItemClickListener (this);
		android.widget.LinearLayout.LayoutParams layoutPm = new android.widget.LinearLayout.LayoutParams (
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		
		listview.setLayoutParams (layoutPm);
	}
	
	// Only terms of three or more characters start a search, so "ab" is ignored. pageNum goes back
	// to 0 so that the first request asks for page 1 of the new term.
	public void searchUser (View view)
	{
		Editable findUserTerm = null;
		
		findUserTerm = userSearchBox.getText ();
		
		if (findUserTerm != null && findUserTerm.length () > 2)
		{
			pageNum = 0;
			AsyncToolTask userGetFriendsTask = new AsyncToolTask (UserSearchActivity.this, R.layout.loading_dialog_layout,
					ResourcesReference.CustomLoadingDialogSubViews);
			userGetFriendsTask.delegate = this;
			// The three values are passed on by processToRun as the first three arguments of
			// GetUsers, with the term in the middle.
			userGetFriendsTask.execute ("", findUserTerm.toString (), "");
			
			searchTerm = findUserTerm.toString ();
		}
		
	}
	
	@Override
	public void processFinish (Object oResult)
	{
		if (oResult != null && oResult instanceof ArrayList)
		{
			@SuppressWarnings ("unchecked")
			ArrayList<UserFriend> users = (ArrayList<UserFriend>) oResult;
			
			UserFriendsAdapter adapter = new UserFriendsAdapter (this, R.id.userprofile_username_textView, users, true,
					this, R.layout.userfriend_listitem_layout, ResourcesReference.UserFriendsAdapterSubViews);
			LinearLayout ll = (LinearLayout) this.findViewById (R.id.usersearch_container_layout);
			
			if (ll != null)
			{
				// Old results are cleared before the list is added again, so each new search
				// replaces the previous one rather than being appended below it.
				ll.removeAllViews ();
				if (listview == null)
				{
					listview = new ListView (this);
					
					listview.setOnItemClickListener (this);
				}
				
				listview.setAdapter (adapter);
				// After the first page arrives pageNum is 1, so the next scroll-triggered request
				// asks for page 2.
				pageNum++;
				// The scroll listener is attached only once results exist, so paging cannot begin
				// before a search.
				listview.setOnScrollListener (this);
				ll.addView (listview);
			}
		}
		
	}
	
	public ArrayList<UserFriend> processResult (String sResult)
	{
		JSONObject obj = null;
		ArrayList<UserFriend> users = null;
		try
		{
			obj = new JSONObject (sResult);
			users = new ArrayList<UserFriend> ();
			// The reply's "d" field must be an array whose elements are parsed again as user
			// objects. Text that is not JSON leaves users null, which processFinish ignores, and
			// an error part way returns the users parsed so far.
			JSONArray friends = obj.getJSONArray ("d");
			for (int i = 0; i < friends.length (); i++)
			{
				users.add (new UserFriend (new JSONObject (friends.getString (i)), getApplicationContext ()));
			}
		}
		catch (Exception e)
		{
			Log.e (logClassTag, e.getMessage () != null ? e.getMessage () : "NULL pointer Exception!");
			e.printStackTrace ();
		}
		return users;
	}
	
	@Override
	public Object processToRun (Object... params)
	{
		
		// When no user is logged in an empty user id is sent. With pageNum 0 the request is for
		// page 1.
		return processResult (webServicesHandler.GetUsers (params[0].toString (), params[1].toString (), params[2]
				.toString (), pageNum + 1, getApplicationContext (), false,
				EnvironmentObjects.currentUser != null ? EnvironmentObjects.currentUser.getUserid () : "", true));
	}
	
	@Override
	protected void loginIn ()
	{
		// After a login the screen goes to home instead of staying on the search.
		gotoHomeClick (null);
		
	}
	
	@Override
	protected void loginOut ()
	{
		
		
	}
	
	@Override
	public void onCheckedChanged (CompoundButton arg0, boolean arg1)
	{
		
	}
	
	@Override
	public void onConnectionFailed (ConnectionResult arg0)
	{
		
	}
	
	@Override
	public void onConnected (Bundle connectionHit)
	{
		
	}
	
	@Override
	public void onDisconnected ()
	{
		
	}
	
	@Override
	public void onItemClick (AdapterView<?> AdapterView, View view, int position, long id)
	{
		// The row's UserFriend supplies the id that the profile screen receives as FriendID.
		UserFriend user = (UserFriend) (AdapterView.getAdapter ().getItem (position));
		
		Intent activityIntent = new Intent (this, UserProfileActivity.class);
		
		activityIntent.putExtra ("FriendID", user.getUserID ());
		
		startActivity (activityIntent);
	}
	
	@Override
	public String getAnalyticsTag ()
	{
		return null;
	}
	
	@Override
	public void onScrollStateChanged (AbsListView view, int scrollState)
	{
		
	}
	
	@Override
	public void onScroll (AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// This holds when the last row is on screen. For example, first 10 plus visible 5 equals
		// total 15, so the next page is requested.
		if ((firstVisibleItem + visibleItemCount) == totalItemCount)
		{
			if (!reloading)
			{
				if (listview == null)
				{
					initComponent ();
					
					setOnClickListener ();
				}
				
				// The update task is given the list itself along with this activity as its
				// delegate.
				UpdateUserSearchTask updateTask = new UpdateUserSearchTask (this, listview, R.layout.loading_dialog_layout,
						ResourcesReference.CustomLoadingDialogSubViews);
				
				updateTask.delegate = this;
				
				updateTask.execute ("", searchTerm, "");
				
				// The flag is set right after the task starts and stays set until the task calls
				// resetReloadingFlag.
				reloading = true;
			}
		}
	}
	
	@Override
	public Object doUpdateUserSearchProcess (Object... params)
	{
		// Next-page loads use the same request and parsing as a new search, with the current
		// pageNum.
		return processToRun (params);
	}
	
	@Override
	public void resetReloadingFlag ()
	{
		reloading = false;
	}
	
	@Override
	public void increasePageNum ()
	{
		pageNum++;
	}
	
	@Override
	public boolean onEditorAction (TextView tv, int i, KeyEvent ke)
	{
		
		// Any editor action on the search box, not only a search key, runs the search, and
		// returning true marks the action as handled.
		searchUser (tv);
		return true;
	}
	
	@Override
	public void onClick (View currentButton)
	{
		Intent activityProfile = null;
		
		if (currentButton.getId () == R.id.usersearch_expand_button)
		{
			searchUser (currentButton);
		}
				/* friends */
		else if (currentButton.getId () == R.id.navigation_button1)
		{
			activityProfile = new Intent (this, UserFriendsActivity.class);
			activityProfile.putExtra ("PageType", PageType.FRIENDS);
			startActivity (activityProfile);
		}
		/* follow */
		else if (currentButton.getId () == R.id.navigation_button2)
		{
			activityProfile = new Intent (this, UserFriendsActivity.class);
			activityProfile.putExtra ("PageType", PageType.FOLLOWERS);
			startActivity (activityProfile);
		}
		/* search friends */
		else if (currentButton.getId () == R.id.navigation_button3)
		{
			activityProfile = new Intent (this, UserSearchActivity.class);
			startActivity (activityProfile);
		}
		else if(currentButton.getId () == R.id.search_user_invited_a_friend)
		{
			// Construir el contenido del mensaje
			String asunto = Utils.isBusinessUnitPR(UserSearchActivity.this) ? getString(R.string.email_subject_pr) : getString(R.string.email_subject_dr);
			String cuerpo = Utils.isBusinessUnitPR(UserSearchActivity.this) ? getString(R.string.email_body_pr) : getString(R.string.email_body_dr);
			
			Intent itUsr = new Intent(android.content.Intent.ACTION_SEND);
			itUsr.putExtra(android.content.Intent.EXTRA_SUBJECT, asunto);
			itUsr.putExtra(android.content.Intent.EXTRA_TEXT, cuerpo);
			itUsr.setType("plain/text");
			startActivity(itUsr);
		}
		else if (currentButton.getId () == R.id.facebook_button_friend)
		{
				{
					// The callback runs when the request finishes and shows the returned friend
					// array as a text message; a null array shows nothing.
					GraphRequest.newMyFriendsRequest( AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONArrayCallback() {
						@Override
						public void onCompleted(JSONArray array, GraphResponse response) {
							if (array != null) {

								BaseActivity.showMessage("Users: " + array, UserSearchActivity.this);
							}
						}
					}).executeAsync();
				}

		}
		
	}
	
	@Override
	public void onOkAlertClick (CustomAlertDialog alert, Activity caller)
	{
		// The dialog is dismissed only while it is still showing.
		if (alert.isShowing ())
		{
			alert.dismiss ();
		}
		
	}
	
	@Override
	public void onCancelAlertClick (CustomAlertDialog alert, Activity caller)
	{
		if (alert.isShowing ())
		{
			alert.dismiss ();
		}
		
	}	
	
	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		int id = item.getItemId ();
		if (id == android.R.id.home)
		{
			// Finishing the screen does not stop the call to the superclass, whose result is
			// returned in every case.
			finish ();
		}
		return super.onOptionsItemSelected (item);
	}
}
