package solteren.android;

import com.LorleMex.objects.Category;

import java.util.ArrayList;

/**
 * The category list screen: MainItemListActivity with the "CategoryType" (and optional
 * "SubCategoryType") extras it reads. A tapped row goes to BaseActivity.onItemClick.
 */
public class CategoryListActivity extends MainItemListActivity {

	/**
	 * MainItemListActivity sets the header itself from the parent category and never calls this,
	 * so there is nothing more to set.
	 */
	@Override
	protected void setListViewHeader(ArrayList<Category> categories) {}

	@Override
	public String getAnalyticsTag() {
		return null;
	}

	@Override
	protected void loginIn() {}

	@Override
	protected void loginOut() {}

	@Override
	public void onDisconnected() {}
}
