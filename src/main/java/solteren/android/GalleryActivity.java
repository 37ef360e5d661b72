package solteren.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.LorleMex.adapters.ScreenOptionAdapter;
import com.LorleMex.customs.CustomAlertDialog;
import com.LorleMex.data.providers.CardProvider;
import com.LorleMex.data.providers.LaboratoryProvider;
import com.LorleMex.environment.Constants;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.Card;
import com.LorleMex.objects.Laboratory;
import com.LorleMex.objects.User;
import com.LorleMex.utilities.BitmapUtil;
import com.LorleMex.utilities.Utils;
import com.google.android.gms.common.ConnectionResult;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import solteren.android.fragments.ScreenSlidePicture;

/**
 * Full-screen pager over stored image paths passed in the "Card_Collection" extra, starting at
 * "Current_Image". Paths containing "_image" can be viewed and shared but not deleted.
 */
public class GalleryActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{
	//variables
	int currentPosition =0;	
	private ArrayList<String> List = new ArrayList<String>();
	//methods	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_slideshow);	
		
		//Fullscreen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//getting list of bitmaps
		List = getIntent().getStringArrayListExtra("Card_Collection"); 
		//Current index
		currentPosition = getIntent().getIntExtra("Current_Image", 0);
		// A missing list closes the activity before any listener or pager is set up. An empty list
		// passes this check and is closed by onPageSelected instead.
		if(List==null){
			this.finish();
			return;
		}
	
		((ViewPager) findViewById(R.id.pager)).setOnPageChangeListener(this); 
		((ImageView) findViewById(R.id.share_imageView)).setOnClickListener(this);
		((ImageView) findViewById(R.id.delete_imageView)).setOnClickListener(this);
		findViewById(R.id.csid_image_slideshow_close).setOnClickListener(this);
		
		this.showCards();
	}
	
	//Setting image
	private void showCards() {
	
		//Creating a fragment list
		List<Fragment> myFragmentList = new ArrayList<Fragment>();
		//fragment manager
        FragmentManager myFragmentManager = this.getSupportFragmentManager();
        // adapter for image flow view
        ScreenOptionAdapter myViewPagerAdapter = null;
        //view pager
        ViewPager myPager = ((ViewPager)findViewById(R.id.pager));       
        
        //Recorriendo las imagenes
        for(String path : List){  
        	// Blank or whitespace-only paths get no page.
        	if(!path.trim().equalsIgnoreCase("")){
	        		ScreenSlidePicture fragment = new ScreenSlidePicture();
	        		Bundle data = new Bundle();
	        		data.putBoolean("card", this.isUserLogged());
	        		data.putBoolean("Can_FullScreen", false);
	        		// The last index of List, not the count. For example, 3 paths give 2.
	        		data.putInt("Image_Count", List.size()-1);
	        		// indexOf returns the first match, so duplicate paths all get the first one's
	        		// position.
	        		data.putInt("Current_Image", List.indexOf(path));
	        		fragment.setArguments(data);	        		 
	        		
	        		// Every bitmap is loaded here, before the adapter is attached, and shown once the
	        		// page's view exists.
	        		final Bitmap bitmap = BitmapUtil.loadStoredBitmap(path, null, this.getApplicationContext());
	        		fragment.getViewLifecycleOwnerLiveData().observe(this, new Observer<LifecycleOwner>() {
	        			@Override
	        			public void onChanged(LifecycleOwner owner) {
	        				if (owner != null)
	        					fragment.setImageBitmap(bitmap);
	        			}
	        		});
	        		myFragmentList.add(fragment);
        	}	        		
        }
        myViewPagerAdapter = new ScreenOptionAdapter(myFragmentManager, myFragmentList);
        // onPageSelected is called directly below so the caption and delete-button visibility
        // match the starting page.
        myPager.setAdapter(myViewPagerAdapter);
        //setting selected image
        myPager.setCurrentItem(this.currentPosition);  
        //setting status        
        this.onPageSelected(this.currentPosition);
        //Reporting changes
        myViewPagerAdapter.notifyDataSetChanged();
		
	}	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		
		
		case android.R.id.home:
			this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onOkAlertClick(CustomAlertDialog dialog, Activity act) {
		// performDelete writes the shortened list and clamped position back into this activity's
		// intent before restartActivity runs.
		performDelete();		
		//dissmiss dialog
		dialog.dismiss();
		this.restartActivity();
		
	}


	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.csid_image_slideshow_close:
			this.finish();
			break;
		case R.id.share_imageView:
					
			Bitmap bitmap = null;
			// Reads the current path from app-private storage. Any failure leaves bitmap null,
			// and null is still handed to the share dialog.
			try (InputStream in = this.getApplicationContext().openFileInput(this.List.get(currentPosition))) {
				bitmap = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
			}			
			Utils.getShareDialog(bitmap,  getContentResolver(), this);
			break;
		// Nothing is deleted here. The dialog's delegate gets onOkAlertClick only on confirmation.
		case R.id.delete_imageView:
			
			
			//creating confirmation alertdialog
			CustomAlertDialog cad = new CustomAlertDialog (this, 
					getString(R.string.confirmation_header), 
					getString(R.string.confirmation_question), 
					true, 
					null, 
					true, 
					null, 
					false, 
					R.drawable.csid_salud_button_dialog_shape, 
					null, 
					R.layout.main_alert_dialog_layout,
					ResourcesReference.CustomAlertDialogSubViews);
        	//Delegate
			cad.delegate = this;
			//showing dialog
			cad.show();		
			
			
			break;
		}	
		
	}
	
	/**
	 * Removes the current path from storage and from List. It then either deletes the Laboratory
	 * record whose image is that path, or rewrites the user's card as a comma-separated list of
	 * the remaining non-"_image" files.
	 */
	private void performDelete(){
		User user = EnvironmentObjects.currentUser;
		Card card = new Card();
		 Laboratory laboratory = new Laboratory();	
		 //setting bitmap path to delete 
		 laboratory.setImage(this.List.get(this.currentPosition));
		//Deleting the stored bitmap
		BitmapUtil.deleteBitmapFromProject(this.List.get(this.currentPosition), this.getApplicationContext());
				
		
		//removing the path from the list
		 this.List.remove(this.currentPosition);				
		 // Keeps the position inside the shorter list. For example, 3 paths at position 2: after
		 // the delete the size is 2 and the position becomes 1. Deleting the only path gives -1.
		 this.currentPosition = this.currentPosition >= this.List.size() ? this.List.size()-1 : this.currentPosition;
		 getIntent().putExtra("Current_Image", this.currentPosition);
		 // Stored in the intent so a restart reopens with the reduced list.
		 getIntent().putStringArrayListExtra("Card_Collection", this.List);
		 
		//Deleting from laboratory or updating the card paths
		if(LaboratoryProvider.getIntance(this).find(laboratory).size()>0){
			this.saveSectionStatistics("Delete laboratory");
			//Deleting from Laboratory
			LaboratoryProvider.getIntance(this).delete(LaboratoryProvider.getIntance(this).find(laboratory).get(0));
		}else{
			String primaryFile ="";
			card.setId(user.getUserid());
			
			// The primary file is the first remaining path unless it is an "_image" path. In that
			// case it is the first remaining path that is not an "_image" path. An empty list
			// stores "card".
			if(this.List.size()>0){
				if(!this.List.get(0).contains("_image")){
					primaryFile = this.List.get(0);
				}else{					
					for(String file : this.List){
						if(!file.contains("_image")){
							primaryFile = file;
							break;
						}
					}
				}
			}else{
				primaryFile = "card";
			}
				
			//getting all file except picture
			
			for(String file : this.List){
				//defining primary image
				if(!file.contains("_image") && file!=primaryFile){
					primaryFile+=","+file;
				}					
			}        		
			card.setCard(primaryFile);
			this.saveSectionStatistics("Delete card");
			//Saving Card
			CardProvider.getIntance(getApplicationContext()).update(card);
		}	
		
		// Set only after a deletion, so the caller sees RESTART_CODE only when something was removed.
		this.setResult(Constants.RESTART_CODE);
		
		//If there is not image fragment it will be close activity
		if(this.List.size()==0){
			this.finish();
		}
	}
	
	@Override
	protected void loginIn() {
		
	}

	@Override
	protected void loginOut() {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	@Override
	public void onPageSelected(int position) {
	
		// Reached with an empty list after the last image is deleted.
		if(this.List.size()==0){
			this.finish();
			return;
		}
		
		//if is an image cannot be deleted
		if(this.List.get(position).contains("_image")){
			((ImageView)findViewById(R.id.delete_imageView)).setVisibility(View.GONE);	       
		}else{
			((ImageView)findViewById(R.id.delete_imageView)).setVisibility(View.VISIBLE);
		}
		//Changue text and counter
		this.currentPosition = position;		
		getIntent().putExtra("Current_Image", currentPosition);
		
		String values  = this.getResources().getString(R.string.gallery_caption);
		// Placeholders {0} and {1} become the 1-based page and the total. For example, position 0
		// of 4 shows 1 and 4.
		values = values.replace("{0}", Integer.toString(position+1));
		values = values.replace("{1}", Integer.toString(this.List.size()));
		
		((TextView)findViewById(R.id.csid_image_slideshow_text)).setText(values);
	}

	@Override
	public String getAnalyticsTag() {
		return null;
	}

	@Override
	public void onConnected(Bundle bundle) {
		
	}

	@Override
	public void onDisconnected() {
		
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		
	}
	
}
