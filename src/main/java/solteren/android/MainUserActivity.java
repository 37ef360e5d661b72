/*
 * Base screen for paged lists of a user's content, where subclasses supply the request, its
 * parsing, the click handling and how results are shown. onCreate binds the views and sets the
 * viewed user to the current one. getData starts a load through an AsyncSearchTask, and onScroll
 * loads more through an UpdateUserContentTask that calls doUpdateUserContentProcess. The reloading
 * flag keeps a single scroll-triggered load running until resetReloadingFlag clears it.
 */
package solteren.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.LorleMex.customs.CustomAlertDialog;
import com.LorleMex.customs.interfaces.ICustomAlertDialog;
import com.LorleMex.enums.PageType;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.tasks.AsyncSearchTask;
import com.LorleMex.tasks.UpdateUserContentTask;
import com.LorleMex.tasks.interfaces.IAsyncSearchTask;
import com.LorleMex.tasks.interfaces.IUpdateUserContentTask;

public abstract class MainUserActivity extends BaseActivity implements IAsyncSearchTask,AbsListView.OnScrollListener,DialogInterface.OnClickListener,
AdapterView.OnItemClickListener,ICustomAlertDialog,IUpdateUserContentTask{
	/**
	 * Set when a scroll-triggered load starts and cleared by resetReloadingFlag; while it is true,
	 * onScroll starts no new load.
	 */
	public boolean reloading;
	public PageType pageType;
	protected String logClassTag = "MainUserActivityClassException";
	protected String viewedUserID;
	/**
	 * Counts the pages loaded; in this class it grows only when doUpdateUserContentProcess gets a
	 * non-null page.
	 */
	protected int pageNum;
	protected ListView listView;
	protected LinearLayout userButtonLayout;
	protected Button profile_button,feed_button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.reloading=false;

		setContentView(R.layout.activity_main_user_content);
		setViews();

		// The current user is shown unless viewedUserID is later set to another id.
		this.viewedUserID = EnvironmentObjects.currentUser.getUserid();
		setRibbonMenu();

		this.setupActionBar();

	}

	public void setPageType(Intent i) {
		// A null intent, a missing PageType extra or an extra of another type each fall back to
		// USER_PROFILE.
		if (i==null||!i.hasExtra("PageType")||!(i.getSerializableExtra("PageType") instanceof PageType)){this.pageType=PageType.USER_PROFILE;return;}
		this.pageType=(PageType)(i.getSerializableExtra("PageType"));

	}
	public void setHeader(String headerMsg) {
		// A null header leaves the current text unchanged.
		if (headerMsg==null)return;
		((TextView)(findViewById(R.id.subheader_textView))).setText(headerMsg);
	}

	
	public void getData() {
		AsyncSearchTask asyncSearch = new AsyncSearchTask(this, R.layout.loading_dialog_layout, ResourcesReference.CustomLoadingDialogSubViews);
		asyncSearch.delegate=this;
		// Falls back to the current user's id when viewedUserID is null.
		asyncSearch.execute((this.viewedUserID==null)?EnvironmentObjects.currentUser.getUserid():this.viewedUserID);
	}
	
	/**
	 * Set up the action bar.
	 */
	private void setupActionBar() {
		// Show the Up button in the action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	public void setViews() {
		this.userButtonLayout=(LinearLayout)findViewById(R.id.id_community_bottom_tab_bar);
		listView=(ListView)findViewById(R.id.usercontent_data_listView);
		this.profile_button=(Button)findViewById(R.id.bottom_tab_bar_profile_button);
		feed_button=(Button)findViewById(R.id.bottom_tab_bar_feed_button);
	}
	/**
	 * The cast needs the runtime class to implement View.OnClickListener, which dispatches to the
	 * abstract onClick(View) below.
	 */
	public void setOnClick() {
		(findViewById(R.id.bottom_tab_bar_profile_button)).setOnClickListener((View.OnClickListener)this);
		(findViewById(R.id.bottom_tab_bar_feed_button)).setOnClickListener((View.OnClickListener)this);}
	public void hideNavigationBelow(boolean hide){
		if (hide){
			findViewById(R.id.buttom_tab_bar_community).setVisibility(LinearLayout.GONE);
			return;
		}
		findViewById(R.id.buttom_tab_bar_community).setVisibility(LinearLayout.VISIBLE);
	}
	protected void loginOut() {
		// Logging out sends the user home through gotoHomeClick with no view.
		this.gotoHomeClick(null);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		finish();
	}
	@Override
	public void onOkAlertClick(CustomAlertDialog dialog, Activity main) {
		if (dialog.isShowing()){
			dialog.dismiss();
		}
		main.finish();
	}
	@Override
	public void onCancelAlertClick(CustomAlertDialog dialog, Activity main) {
		if (dialog.isShowing()){
			dialog.dismiss();
		}
	}

	@Override
	public abstract void onItemClick(AdapterView<?> parent, View view,
			int position, long id);

	@Override
	public abstract String doAsyncProcess(Object... params);

	@Override  
	public abstract Object processAsyncResult(String result);
	public abstract void onClick(View v);

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// Fires when the last item is visible, for example first 10 plus visible 5 equals total
		// 15. An empty list also matches, since 0 + 0 == 0.
		if(firstVisibleItem+visibleItemCount==totalItemCount && !reloading)
			{
			UpdateUserContentTask updateUserContentTask=new UpdateUserContentTask((Activity)this,listView,pageType, R.layout.loading_dialog_layout,ResourcesReference.CustomLoadingDialogSubViews);
			updateUserContentTask.delegate=this;

				updateUserContentTask.execute(new Object[] {this.viewedUserID,this.pageType});
				this.reloading=true;
			}
	}
	
	@Override
	public void resetReloadingFlag() {this.reloading=false;}
	
	/**
	 * The next page through the screen's own request (doAsyncProcess asks for page pageNum + 1,
	 * pageNum counting the pages shown); runs off the main thread.
	 */
	@Override
	public Object doUpdateUserContentProcess(Object ... args) {
		// Runs the subclass's own request and parsing in one step, so paging reuses the same web
		// call as the first load.
		Object page = processAsyncResult(doAsyncProcess(args));
		// A null page leaves pageNum unchanged, so the next scroll asks for the same page again.
		if (page!=null)pageNum++;
		return page;
	}
	
	@Override
	public abstract void onAsyncFinish(Object result);
	
	@Override
	public String getAnalyticsTag() {
		return null;
	}

	@Override
	public void onDisconnected() {}

	@Override
	protected void loginIn() {
	}
}
