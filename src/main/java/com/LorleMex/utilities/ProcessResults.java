/*
 * Turns a JSON search response from the web service into a SearchResult that holds Client objects,
 * filters, sort options, banners, categories and locations. ProcessSearchResult is the entry
 * point: it reads the base object, picks the listings/nearby path or the profile path from the
 * result type, and sends each client entry through processResultClients. That method builds on
 * processClientInfo, then adds section headers, diamond and ribbon data and a main phone location.
 * State is shared through EnvironmentObjects statics (search term, last filter, category list,
 * banner class code), through a SessionState that carries header flags across pages, and through a
 * ResultPositioning that records header and BCRL indices. When restaurant categories are not
 * loaded yet, GetRestaurantCategoriesTask fetches them in the background and fills their counts
 * afterwards.
 */
package com.LorleMex.utilities;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.LorleMex.R;
import com.LorleMex.customs.CustomLoadingDialog;
import com.LorleMex.enums.AppLists;
import com.LorleMex.enums.ClientProcessType;
import com.LorleMex.enums.FilterTypes;
import com.LorleMex.enums.MainSearchSectionTypes;
import com.LorleMex.enums.MallDataType;
import com.LorleMex.environment.Constants;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.JSONResultParser;
import com.LorleMex.objects.Banner;
import com.LorleMex.objects.Category;
import com.LorleMex.objects.Client;
import com.LorleMex.objects.ElectronicInfoItem;
import com.LorleMex.objects.FilterObject;
import com.LorleMex.objects.ItemElement;
import com.LorleMex.objects.Phone;
import com.LorleMex.objects.Position;
import com.LorleMex.objects.SearchFilter;
import com.LorleMex.objects.SearchResult;
import com.LorleMex.objects.SessionState;
import com.LorleMex.services.WebServicesHandler;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields of its own; all state lives in the arguments, in the SessionState and
 * ResultPositioning passed around, and in EnvironmentObjects statics.
 */
public class ProcessResults {

	/**
	 * Stable partition: entries A(ia false), B(ia true), C(ia false), D(ia true) come back as B,
	 * D, A, C. An entry that cannot be read as an object throws inside the loop, is logged and is
	 * left out, so the output can be shorter than the input.
	 */
	public static JSONArray orderClients(JSONArray clients, Activity activity){
		// Los anunciantes van primero, seguidos del resto en su orden original
		List<JSONObject> advertisers = new ArrayList<JSONObject>();
		List<JSONObject> others = new ArrayList<JSONObject>();
		for (int i = 0; i < clients.length(); i++) {
			try {
				JSONObject m = clients.getJSONObject(i);
				if (new JSONResultParser(m).getBoolValue(activity.getResources().getString(R.string.response_is_advertiser), "ia")){
					advertisers.add(m);
				}else{
					others.add(m);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Appending the second group after the loop keeps each group in its original relative
		// order.
		for (JSONObject m : others) {
			advertisers.add(m);
		}
		// A new array is built from the list; the input array itself is not modified here.
		return new JSONArray(advertisers);
	}
	
	/**
	 * processResultClients reads and sets advSection and fLSection on the instance it is given, so
	 * reusing one instance across pages keeps each section header to a single client.
	 */
	public SessionState CreateSesionState(){
		SessionState srResult = new SessionState();
		return srResult;
		
	}
	
	/**
	 * Returns null when response is null or shorter than 13 characters. Otherwise it returns a
	 * SearchResult even when parsing fails midway, holding whatever was filled before the
	 * JSONException. Positioning data and the session state are attached last, after all clients
	 * exist. It also mutates lastSearchFilter (related-category flag) and EnvironmentObjects
	 * (search term, last filter, category counts).
	 */
	public SearchResult ProcessSearchResult(final String response,
													final SearchFilter lastSearchFilter ,
													SessionState sesionState, 
											final Activity activity,
											String bannerCategoryType,
											WebServicesHandler webServicesHandler,
											String searchtext,
											String currentTab,
											int _pageSize, 
											int loadingDialogLayout, 
											int[] subViews){
		
		SearchResult searchResult = new SearchResult();
		// The restaurant check below runs after this one, so in the RESTAURANTS section the passed
		// searchtext always replaces the filter's text, even when searchtext is null or empty.
		if (lastSearchFilter.getSearchText()!=null && lastSearchFilter.getSearchText().length()>0){
			
			EnvironmentObjects.currentSearchTerm = lastSearchFilter.getSearchText();
		}
		if(EnvironmentObjects.mainSearchSection==MainSearchSectionTypes.RESTAURANTS){			
			EnvironmentObjects.currentSearchTerm = searchtext;
		}
		
		ResultPositioning resultPositioning = new ResultPositioning();
		// The helpers are called on a second instance; since the class has no fields, this behaves
		// the same as calling them on this.
		ProcessResults processResults=new ProcessResults();
		// Only the presence of the extra matters; its value is never read.
		boolean isMallSearch = activity.getIntent().hasExtra("isMallSearch");
		if (response!=null){
			try {
				// Se descartan respuestas demasiado cortas
				if (response.length()<13){
					searchResult=null;
					return searchResult;
				}
				JSONObject jo = new JSONObject(response);
				// A response without the base key skips all parsing and yields an empty
				// SearchResult that still receives positioning data and the session state.
				boolean hasResponseBase = jo.has(activity.getResources().getString(R.string.response_BASE));
				if (hasResponseBase){
					 JSONObject jrObj=jo.getJSONObject(activity.getResources().getString(R.string.response_BASE));
					 JSONResultParser resultRoot=new JSONResultParser(jrObj);
					 String rt=resultRoot.getStringValue(
							 activity.getResources().getString(R.string.response_result_type), "t");
					 
					 if (rt!=null)searchResult.setResultType(rt);
					 else{
						 /**
						  * Asignamos por default listados, asi en caso que no nos regrese entonces aplicar la logica basica de un listado
						  */
						 searchResult.setResultType(activity.getResources().getString(R.string.DEFAULT_SEARCH_RESPONSE_LISTINGS));
					 }						 
					 // Both flags come from the base object; the related-category flag is written
					 // back onto the caller's filter, not onto the result.
					 searchResult.setNoResultInCity(resultRoot.getBoolValue(activity.getResources().getString(R.string.response_is_all_cities), "iac"));
					 lastSearchFilter.setRelatedCategory(resultRoot.getBoolValue(activity.getResources().getString(R.string.response_is_related_class), "irc"));
					
					 /* LISTINGS ** BRICK AND MORTAR */
					 if(searchResult.getResultType().equalsIgnoreCase(activity.getResources().getString(R.string.DEFAULT_SEARCH_RESPONSE_LISTINGS))||
							 searchResult.getResultType().equalsIgnoreCase(activity.getResources().getString(R.string.DEFAULT_SEARCH_RESPONSE_NEARBY))){ 
						 searchResult.setCategory(resultRoot.getStringValue(activity.getResources().getString(R.string.response_category_name), "cn")); 
						 searchResult.setSortType(resultRoot.getStringValue(activity.getResources().getString(R.string.response_sort_type), "o"));
						 
						 searchResult.setResultSize(resultRoot.getStringValue(activity.getResources().getString(R.string.response_record_count), "c"));
						 searchResult.setCategoryCode(resultRoot.getStringValue(activity.getResources().getString(R.string.response_category_code), "cc"));
						 searchResult.setDistanceRange(resultRoot.getIntValue(activity.getResources().getString(R.string.response_distance_range), "ra"));
						 searchResult.setSubCategoryCode(resultRoot.getStringValue(activity.getResources().getString(R.string.response_subcategory_code), "scc"));									 
						 ArrayList<Client> clients = new ArrayList<Client>();
						 Boolean clntsPrecence=false;
						 // Three optional client arrays, keyed "p", "a" and "l", are handled
						 // independently below and in that order, so the final list is all p
						 // clients, then a clients, then l clients.
						 JSONArray ja = resultRoot.getJSONArrayValue(activity.getResources().getString(R.string.response_client_data_default), "p");
						 JSONArray advClients=resultRoot.getJSONArrayValue(activity.getResources().getString(R.string.response_client_data_adverticers), "a");
						 JSONArray freeListingClients=resultRoot.getJSONArrayValue(activity.getResources().getString(R.string.response_client_data_listings), "l");
						 if (resultRoot.hasValue("dym", "dym")){
							 JSONObject dym = resultRoot.getJSONObjectValue("dym", "dym");
							 String value = dym.getString("xvl");
							 boolean hasUsedDym = dym.getBoolean("xst");
							 // An empty value leaves hasDym false while the empty string and the
							 // used flag are still stored. getString and getBoolean throw when
							 // "xvl" or "xst" is missing, which ends the listings parse through
							 // the outer catch.
							 searchResult.setHasDym(!value.equalsIgnoreCase(""));
							 searchResult.setHasUsedDym(hasUsedDym);
							 searchResult.setDym(value);				
						 }							 
						 // Because && binds tighter than ||, this is true when p is non-empty,
						 // when a is non-empty, or when l merely exists, even empty. Only then is
						 // the filter published as the global last search filter.
						 if (ja!=null && ja.length()>0 ||
								 (advClients!=null && advClients.length()>0) ||
								 	freeListingClients != null){
							 clntsPrecence=true;
						 }
						 if	(clntsPrecence){
							 EnvironmentObjects.lastSearchFilter = lastSearchFilter;
						 }
						 
						 JSONArray resultClients;
						 // Ordering is skipped for the PR business unit, which keeps the server
						 // order. Each array restarts i at 0, so the index passed on as header
						 // position is relative to its own array.
						 if (ja != null) {
							 if (!Utils.isBusinessUnitPR(activity))
								 resultClients = orderClients(ja, activity);
							 else
								 resultClients = ja;
							 
							 for (int i = 0; i < resultClients.length(); i++) {
								JSONObject m = new JSONObject(resultClients.getString(i));
								Client client = processResults.processResultClients(ClientProcessType.CLIENT_BY_P,m,jrObj,lastSearchFilter,searchResult,isMallSearch,
																				i, resultPositioning, sesionState,bannerCategoryType,currentTab,_pageSize, activity);
								
								// Entries rejected by the distance rule or that fail to parse come
								// back null and are dropped, so clients can be shorter than the
								// arrays.
								if (client!= null)clients.add(client);
							}
						}
						
						/**
						 * Procesar clientes que sean advertisers
						 */
						
						if (advClients!=null ){
							if(!Utils.isBusinessUnitPR(activity))
								advClients = orderClients(advClients, activity);
							
							for (int i = 0; i < advClients.length(); i++) {
								JSONObject m = new JSONObject(advClients.getString(i));
								Client client = processResults.processResultClients(
														ClientProcessType.CLIENT_ADVERTISER,m,jrObj,lastSearchFilter,searchResult,isMallSearch,
														i, resultPositioning,sesionState,bannerCategoryType,currentTab, _pageSize, activity);
								
								if (client!= null)clients.add(client);
							}
							
								
						}
						
						/*
						 * CLIENTES QUE TIENEN LISTADO GRATUITO
						 */
						if (freeListingClients != null){
							
							//Ordenamos con los anunciantes primero
							if(!Utils.isBusinessUnitPR(activity)){
								// The same PR exception applies here, so free listings also keep
								// the server order there.
								freeListingClients = orderClients(freeListingClients, activity);
							}
						
							for (int i = 0; i < freeListingClients.length(); i++) {
								JSONObject m = new JSONObject(freeListingClients.getString(i));
								Client client = processResults.processResultClients(ClientProcessType.CLIENT_FREE_LISTING,
										m, jrObj, lastSearchFilter, searchResult, isMallSearch, i, 
										resultPositioning, sesionState, bannerCategoryType, currentTab, _pageSize, activity);
								if (client!= null)clients.add(client);
							}
						}
						 /**
						  * Ahora buscamos todos los filtros
						  */
						if (resultRoot.hasValue(activity.getResources().getString(R.string.response_result_filter), "ftr")){
							// Filters and sort options share ProcessResultFilter and differ only
							// in their key and FilterTypes tag.
							ArrayList<FilterObject> filters = ProcessResultFilter(jrObj, activity.getResources().getString(R.string.response_result_filter), 
									"ftr", activity, FilterTypes.FILTER);
							searchResult.setFilters(filters);
						}
						
						if (resultRoot.hasValue(activity.getResources().getString(R.string.response_result_sord), "sord")){
							ArrayList<FilterObject> sords = ProcessResultFilter(jrObj, activity.getResources().getString(R.string.response_result_sord), 
									"sord", activity, FilterTypes.ORDER);
							searchResult.setSords(sords);
						}
						if (resultRoot.hasValue(activity.getString(R.string.response_result_banner), "binf")){
							ArrayList<Banner> banners = processResults.getResultBanner(jrObj,activity);
							searchResult.setBanners(banners);
						}						
						 /**
						  * Ahora procesamos el BCRL si existe
						  */
						
						if (resultRoot.hasValue(activity.getResources().getString(R.string.response_adverticements_bcrl), "adv")){
																	
							// The BCRL entry is inserted only on page "1" and only after all three
							// arrays are processed, because its position is taken from their order
							// numbers. ProcessPositioningObject later finds it by name on the same
							// page only.
							if(lastSearchFilter.getPageNumber().equalsIgnoreCase("1")){
								processResults.ProcessBCRLClient(jrObj, lastSearchFilter, clients, isMallSearch, activity);
							}						
							
						}			
						
						 /**
						  * Ahora procesamos la informacion principal del listado
						  */
						searchResult.setClients(clients);
						// The page number stays a string; processResultClients parses it with
						// Integer.parseInt for header positions.
						searchResult.setPageNumber(lastSearchFilter.getPageNumber());						
						
						searchResult.setRelatedCategories(
								processResults.ProcessCategories(jrObj, bannerCategoryType,
										activity.getResources().getString(R.string.response_categories_related), 
										"ctr,ca", activity));
						
						// This overwrites the locations that processClientInfo stored on
						// searchResult for each client, so in the listings path the result's
						// locations come from the base "lo" block.
						searchResult.setLocations(processResults.ProcessLocations(jrObj, activity.getResources().getString(R.string.response_location_data), 
											"lo", activity));
						
						/**
						 * Ahora requerimos las categorias de restaurantes al ultimo ya que la idea es llenar los contadores de categorias
						 */
						
						 try {						
							 // Runs last so that category member counts reflect this response. Its
							 // own try keeps a malformed food-type block from discarding the
							 // clients already set on the result.
							 JSONArray foodTypes = resultRoot.getJSONArrayValue(activity.getResources().getString(R.string.response_food_types), "ft");
							 
							 if (foodTypes!=null){
								 if (EnvironmentObjects.currentCategories!=null){
									 // PRIMARY strength compares base letters only, so names that
									 // differ just in case or accents typically match, for example
									 // "Cafe" and "café".
									 Collator collator = Collator.getInstance(EnvironmentObjects.currentLocale);
									 collator.setStrength(Collator.PRIMARY);
									 for (int j = 0; j < foodTypes.length(); j++) {
										 JSONObject keyToCompare = foodTypes.getJSONObject(j);
										 for (int k = 0; k < EnvironmentObjects.currentCategories.size(); k++) {										 
											 // Every food type is compared with every loaded
											 // category. Each match overwrites that category's
											 // member count, and categories without a matching
											 // type keep their previous count.
											 if (collator.equals(
													 EnvironmentObjects.currentCategories.get(k).getCategoryName().trim(),
													 	resultRoot.getStringValue(activity.getResources().getString(R.string.response_food_type), 
													 	  							"t", 
													 	  							keyToCompare).trim())){
												 EnvironmentObjects.currentCategories.get(k).setMembersInCategory(resultRoot.getIntValue(activity.getResources().getString(R.string.response_food_quantity), 
											 													"n", keyToCompare));
											 }
										}
									 }
								 }
								 else{
								
									 /*
									  * Si aún no hay categorías cargadas, las pedimos al servicio
									  */
									 new GetRestaurantCategoriesTask(jrObj,activity,bannerCategoryType,webServicesHandler,loadingDialogLayout,subViews).execute();
								 }
								 
							 }
					 }catch (Exception e) {
						 e.printStackTrace();
					 }	
							
				}
				else if (searchResult.getResultType().equalsIgnoreCase(activity.getResources().getString(R.string.DEFAULT_SEARCH_RESPONSE_PROFILE))){
					// org.json returns the stored instance, so profile is the same object as
					// jrObj; processClientInfo relies on that identity to find the profile's items
					// under "p". The currentTab value is passed in the searchtext slot.
					JSONObject profile = jo.getJSONObject(activity.getResources().getString(R.string.response_BASE));
					if (profile!=null){
						Client client = processResults.processClientInfo(profile, jrObj, lastSearchFilter, searchResult, isMallSearch, false,
																		bannerCategoryType, currentTab, activity);
						searchResult.setClients(new ArrayList<Client>());
						searchResult.getClients().add(client);
					}
				}
			}
					
	     } catch (JSONException e) {		
				e.printStackTrace();
		}
			// Runs for any response that reached parsing, including after a JSONException, so a
			// partial result still gets positions and the banner class code.
			processResults.ProcessPositioningObject(searchResult, lastSearchFilter, resultPositioning);
			searchResult.setPositioningObject(resultPositioning);			
			searchResult.setSessionState(sesionState);
			return searchResult;
		}
		return null;
	
	}	
/**
 * ----------------------- PROCESS METHOD REGION -----------------------------
 */
	public Client processClientInfo(JSONObject m, JSONObject jo, SearchFilter lastSearchFilter, SearchResult searchResult, 
										boolean isMallSearch,boolean isfreeListing, String bannerCategoryType, String searchtext, Activity activity){
		// Builds one Client from entry m, and uses jo, the base object, for the bocao items and
		// for the filter-derived flags. Returns null if any step throws. It also overwrites
		// searchResult's locations and, when the client has categories, its category code, so with
		// several clients the last one wins.
		try{
			JSONResultParser jrpClient=new JSONResultParser(m);
			Client client = new Client();
			// Clave de acceso al detalle del listado...
			String advertID = jrpClient.getStringValue(
					 activity.getResources().getString(R.string.response_advert_id), 	
					 "l");
			
			// Callers pass the current tab here. When it is "DR" and the id contains a dash,
			// "1234-56" becomes advert id "1234" and class code "56", and anything after a second
			// dash is ignored.
			if (searchtext.equalsIgnoreCase("DR")){				
				if(advertID != null && advertID.length() >0  && advertID.contains("-")){
					client.setAdvert_id(advertID.split("-")[0]);
					client.setClass_code(advertID.split("-")[1]); 
				}else{
					client.setAdvert_id(advertID);
				}
			}else{
				client.setAdvert_id(advertID);
			}
			
			
			client.setNeg_id(jrpClient.getStringValue(activity.getResources().getString(R.string.response_neg_id), 
					"negid"));
			
			client.setSubscriber_id(jrpClient.getStringValue(activity.getResources().getString(R.string.response_customer_id), 
															"id"));
			
			client.setName(jrpClient.getStringValue(activity.getResources().getString(R.string.response_client_name), 
															"n"));
			
			client.setRedFont(jrpClient.getBoolValue(activity.getResources().getString(R.string.response_is_font_red), 
															"ec"));
			
			client.setHasBackground(jrpClient.getBoolValue(activity.getResources().getString(R.string.response_is_backgrounded), 
															"eb"));
			
			client.setHighlightedColor(jrpClient.getStringValue(activity.getResources().getString(R.string.response_highlighted_color), 
															"cd"));
			
			client.setBoldFont(jrpClient.getBoolValue(activity.getResources().getString(R.string.response_is_font_bold), 
															"es"));
			
			client.setItalicFont(jrpClient.getBoolValue(activity.getResources().getString(R.string.response_is_font_italic), 
															"ei"));
			
			client.setaditionalText(jrpClient.getStringValue(activity.getResources().getString(R.string.response_aditional_text),
															"am"));

			client.setMenu_Job(jrpClient.getStringValue(activity.getResources().getString(R.string.response_client_menu_advert), 
														"menuAdv"));
			
			client.setLogo(jrpClient.getStringValue(
					activity.getResources().getString(R.string.response_client_logo_url),
					"lg"));
			
			client.setOrderList(jrpClient.getStringValue(
					activity.getResources().getString(R.string.response_client_order_number),
					"o"));
			
			//Indica si el cliente tiene video.
			client.setHasVideo(jrpClient.getBoolValue(
					activity.getResources().getString(R.string.response_has_video),
					"hv"));
			
			client.setHasCoupon(jrpClient.getBoolValue(
					activity.getResources().getString(R.string.response_has_coupon),
					"hc"));
			
			client.setVideoURL(jrpClient.getStringValue(
					activity.getResources().getString(R.string.response_video_url),
					"vdo"));	
			
			client.setInformative(jrpClient.getStringValue(
					activity.getResources().getString(R.string.response_client_info),
					"i"));
			/**
			 * Procesamos informacion de Reviews
			 */
			client.setRating(jrpClient.getStringValue(
					activity.getResources().getString(R.string.response_rating_value),
					"rating"));
			
			client.setReviewNum(jrpClient.getStringValue(
					activity.getResources().getString(R.string.response_reviews_count),
					"rv"));
			
			client.setUserReviewID(jrpClient.getStringValue(
					activity.getResources().getString(R.string.response_review_id),
					"rid"));
			
			client.setAcceptComment(jrpClient.getBoolValue(
					activity.getResources().getString(R.string.response_accept_comment),
					"ac"));
			
			client.setDistance(jrpClient.getDoubleValue(
					activity.getResources().getString(R.string.response_client_distance),
					"rtg"));
			
			client.setLocations(ProcessLocations(m, activity.getResources().getString(R.string.response_client_addresses) ,
								"loc" , activity));
			searchResult.setLocations(client.getLocations());
			/**
			 * Lista de Paginas WEB del cliente
			 */
			JSONArray webSites = jrpClient.getJSONArrayValue(activity.getResources().getString(R.string.response_client_web_sites), 
					"us");
			if (webSites!=null){
				for (int j = 0; j < webSites.length(); j++) {
					JSONObject website = new JSONObject(webSites.getString(j));
					if (client.getWebSites()==null)client.setWebSites(new ArrayList<ElectronicInfoItem>());
					client.getWebSites().add(new ElectronicInfoItem(website, activity));
				}
			}
			
			/**
			 * Lista de correos electronicos del cliente
			 */
			JSONArray emails = jrpClient.getJSONArrayValue(activity.getResources().getString(R.string.response_client_emails), 
					"es");
			if (emails!=null){
				for (int j = 0; j < emails.length(); j++) {
					JSONObject email = new JSONObject(emails.getString(j));
					if (client.getEmails()==null)client.setEmails(new ArrayList<ElectronicInfoItem>());
					client.getEmails().add(new ElectronicInfoItem(email,activity));
				}
			}
			/**
			 * Todas las categorias del cliente
			 */
			client.setCategories(ProcessCategories(m, bannerCategoryType, 
								activity.getResources().getString(R.string.response_categories), 
								"cas",activity));
			
			// The first category's code becomes the client's class code; processResultClients
			// falls back to the result-level "cc" only when this stays blank.
			if (client.getCategories()!=null && client.getCategories().size()>0){			
				String searchCode = client.getCategories().get(0).getCategoryCode();
				client.setClass_code(searchCode);
				searchResult.setCategoryCode(searchCode);
				
			}
			
			client.setMall(isMallSearch);
						    
		    // hasStores and hasRestaurants are set only when their keys exist and otherwise keep
		    // the Client defaults; the filter loop below can still turn them on.
		    if(jrpClient.hasValue(activity.getResources().getString(R.string.response_has_store), "hs")){
		    	client.setHasStores(jrpClient.getBoolValue(activity.getResources().getString(R.string.response_has_store), "hs"));
		    }
		    client.setHasOffer(jrpClient.getBoolValue(activity.getResources().getString(R.string.response_has_deals), "hd"));


		    if(jrpClient.hasValue(activity.getResources().getString(R.string.response_has_mall_restaurants), "hr")){
		    	client.setHasRestaurants(jrpClient.getStringValue(activity.getResources().getString(R.string.response_has_mall_restaurants), "hr"));

		    }
		    client.setHasFloor(jrpClient.getBoolValue(activity.getResources().getString(R.string.response_has_mall_floors), "hpisos"));
		    client.setHasEvents(jrpClient.getBoolValue(activity.getResources().getString(R.string.response_has_mall_events), "hevents"));
		   	
		    /**
		     * Campos de Restaurantes
		     */
		    client.setHasRestaurantReservation(jrpClient.getBoolValue(activity.getResources().getString(R.string.response_has_restaurant_reservation), "rsv"));
		    client.setHasTaxiReservation(jrpClient.getBoolValue(activity.getResources().getString(R.string.response_has_taxi_reservation), "rsvtx"));
		    
		    //Rating de bocao
		    if (jo.has("p")){
		    	// A profile passes its root as m; its items sit in the single "p" entry.
		    	JSONObject itemElelment = (m == jo) ? jo.getJSONArray("p").getJSONObject(0) : m;
		    	// The flag is set when any item's type equals RATING_BOCAO, ignoring case, and
		    	// nothing here clears it again.
		    	ArrayList<ItemElement> items = ProcessResultItems(itemElelment, activity);
		    	for (ItemElement item : items ) {
					if (item.getItemType().equalsIgnoreCase("RATING_BOCAO")){
						client.setHasBocaoReview(true);
					}
				}
		    }
		   
		    // Filters are read from jo, the base object, not from the client entry, so every
		    // client built from the same response receives the same filter-derived flags and
		    // values.
		    if (jo.has(activity.getResources().getString(R.string.response_result_filter))){
				ArrayList<FilterObject> filters = ProcessResultFilter(jo, activity.getResources().getString(R.string.response_result_filter), 
						"ftr", activity, FilterTypes.FILTER);
				if (filters!=null && filters.size()>0){
					// Each code is compared with its resource string ignoring case, and the first
					// matching branch wins. A later filter with the same code overwrites the value
					// stored by an earlier one.
					for (FilterObject filterObject : filters) {
						if (filterObject.getFilterCode().equalsIgnoreCase(activity.getString(R.string.response_has_filter_menu))){
							client.setHasMenu(true);
							client.setMenu_adv(filterObject.getValue());
						}else if(filterObject.getFilterCode().equalsIgnoreCase(activity.getString(R.string.response_has_filter_menu_image))){
							client.setHasMenu(true);
							client.setMenu_Job(filterObject.getValue());
						}else if(filterObject.getFilterCode().equalsIgnoreCase(activity.getString(R.string.response_has_filter_shop))){
		                    client.setHasStores(true);
		                }else if(filterObject.getFilterCode().equalsIgnoreCase(activity.getString(R.string.response_has_filter_restaurnats))){
		                		client.setHasRestaurants("true");
		                		client.setValue(filterObject.getValue());
						}else if(filterObject.getFilterCode().equalsIgnoreCase(activity.getString(R.string.response_has_filter_offer))){
		                    client.setHasOffer(true);
		                }else if(filterObject.getFilterCode().equalsIgnoreCase(activity.getString(R.string.response_has_filter_reservation))){
		                    client.setHasRestaurantReservation(true);
		                }else if(filterObject.getFilterCode().equalsIgnoreCase(activity.getString(R.string.response_has_filter_taxi))){
		                    client.setHasTaxiReservation(true);
		                }else if(filterObject.getFilterCode().equalsIgnoreCase(activity.getString(R.string.response_has_filter_coupon))){
		                    client.setHasCoupon(true);
		                    client.setCoupon_url(filterObject.getValue());
		                }else if(filterObject.getFilterCode().equalsIgnoreCase(activity.getString(R.string.response_has_filter_facebook))){
		                    client.setHasFacebook(true);
		                    client.setFacebook(filterObject.getValue().contains("http")?filterObject.getValue():"http://"+filterObject.getValue());
		                }else if(filterObject.getFilterCode().equalsIgnoreCase(activity.getString(R.string.response_has_filter_twitter))){
		                    client.setHasTwiter(true);
		                    client.setTwitter(filterObject.getValue().contains("http")?filterObject.getValue():"http://"+filterObject.getValue());
		                }
					}
				}
				
			}
		    
		  /**
		     * Reglas especiales de Mall
		     */
		    if (lastSearchFilter.getMallSearchedType()!=null){
			    // The mall type is compared through its string form, so at most one of offer,
			    // store or restaurant is set; any other type sets none.
			    if (lastSearchFilter.getMallSearchedType().toString().equalsIgnoreCase(MallDataType.OFFER.toString())){
			    	client.setMallOffer(true);
			    }else if (lastSearchFilter.getMallSearchedType().toString().equalsIgnoreCase(MallDataType.STORE.toString())){
			    	client.setMallStore(true);
			    }else if (lastSearchFilter.getMallSearchedType().toString().equalsIgnoreCase(MallDataType.RESTAURANT.toString())){
			    	client.setMallRestaurant(true);
			    }
		    }
		    
			return client;
			
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Wraps processClientInfo for one entry of a client array and adds list-specific data:
	 * distance filtering, a class-code fallback, section headers, diamond and ribbon data, and a
	 * main phone location. adverticer_header_position is the entry's index within its own array.
	 * Returns null when the entry is filtered out or any step throws.
	 */
	public Client processResultClients(ClientProcessType type,JSONObject m, JSONObject jo, SearchFilter lastSearchFilter, SearchResult searchResult, boolean isMallSearch,
																	int adverticer_header_position,	
																	
																	ResultPositioning resultPositioning_, 
																	SessionState sesionState,String bannerCategoryType, String searchtext,int _pageSize, Activity activity){
		try{
			JSONResultParser jrpClient=new JSONResultParser(m);
			
			// Applies to a and l entries only. When the result is sorted by "distance", an entry
			// farther than the range is dropped: with range 5, "dis" 7.5 returns null while 5.0
			// passes. p entries are never filtered here.
			if(type != ClientProcessType.CLIENT_BY_P){
				String sort = searchResult.getSortType();
				double distance = jrpClient.getDoubleValue(activity.getResources().getString(R.string.response_client_distance), 
						"dis");
				if (sort.equalsIgnoreCase("distance")  && distance>searchResult.getDistanceRange()){					
					return null;
				}	
			}
			
			
			
			Client client = processClientInfo(m, jo, lastSearchFilter, searchResult,isMallSearch, true, bannerCategoryType, searchtext, activity);
			
						
			// A blank or missing class code falls back to the result-level "cc" read from jo.
			if (client.getClass_code()==null || client.getClass_code().trim().length() == 0 ){
				String code = jrpClient.getStringValue(activity.getResources().getString(R.string.response_category_code) , 
										"cc",  jo);
				client.setClass_code(code);
			}
			
			
		   	// A null session state skips all header logic, so no client is marked as a section.
		   	if( sesionState!=null){
		   	boolean hasSortingSections = false;
		   	// For PAEL and PR, sorting sections exist whenever the value is present at all; for
		   	// other apps it must read as a true boolean, with false as the default.
		   	if ( Constants.APP_ID==AppLists.PAEL || Constants.APP_ID==AppLists.PR){
		   		hasSortingSections = jrpClient.getStringValue(activity.getResources().getString(R.string.response_searchByPriority), 
		   																"o,st", jo)!=null;
		   	}else{
		   		hasSortingSections = jrpClient.getBoolValue(activity.getResources().getString(R.string.response_searchByPriority), 
		   																"o,st", false, jo);
		   	}
		   	
		   		// The session flags keep each header to one client: the first advertiser gets
		   		// isSection and its raw index is stored, and the first non-advertiser gets
		   		// isSection and its absolute position. Entries without the ia key are skipped.
		   		if (hasSortingSections){
		   			//Solo si el JSON trae la bandera de anunciante
		   			if ( m.has(activity.getResources().getString(R.string.response_is_advertiser))){
		   			
		   				client.setIsAdvertiser(jrpClient.getBoolValue(activity.getResources().getString(R.string.response_is_advertiser),
		   															"ia"));
			   			if (client.isAdvertiser()){
			   				if (!sesionState.advSection){
			   					sesionState.advSection=true;
			   					client.setIsSection(true);
			   					resultPositioning_.adverticer_header_position=adverticer_header_position;
			   				}
			   			}else{
			   				/**
			   				 * Debe aplicar para clientes que asumimos no son advertisers
			   				 */
			   				if (!sesionState.fLSection){
			   					sesionState.fLSection=true;
			   					client.setIsSection(true);
			   					// Absolute position across pages: page "3", page size 20 and index
			   					// 4 give (3-1)*20+4 = 44. A non-numeric page number throws here,
			   					// and the whole client becomes null.
			   					resultPositioning_.listing_header_position=((Integer.parseInt(lastSearchFilter.getPageNumber())-1)*_pageSize)+adverticer_header_position;
			   				}
			   			}
		   			}
		   		}else{
		   			// Without sorting sections, only the entry at index 0 of an array can open the
		   			// listing section, and only if no earlier call set fLSection.
		   			if (adverticer_header_position==0){
		   				
		   				if (!sesionState.fLSection){
		   					sesionState.fLSection=true;
		   					client.setIsSection(true);
		   				}
		   			}
		   		}
		   	}
		   	
		  /**
		   * DIAMANTE
		   */
		   if (!jrpClient.isNull(activity.getResources().getString(R.string.response_result_diamante))){
				 					 JSONObject diamond =jrpClient.getJSONObjectValue(activity.getResources().getString(R.string.response_result_diamante),
										   												"diam");
					 // An empty object sets nothing, so hasItemDia keeps the Client default in
					 // that case; only the else branch below sets it false explicitly.
					 if (diamond!=null && diamond.length()>0 ){
						 // Errors while reading the optional image and color keys are caught here,
						 // so hasItemDia stays true with whichever fields were set before the
						 // error.
						 try{						
							client.setHasItemDia(true);
							if(diamond.has(activity.getResources().getString(R.string.response_result_diamante_img_left))){
								client.setItemDiaImageLeftUrl(diamond.getString(activity.getResources().getString(R.string.response_result_diamante_img_left)));
							}
							if(diamond.has(activity.getResources().getString(R.string.response_result_diamante_img_right))){
								client.setItemDiaImageRightUrl(diamond.getString(activity.getResources().getString(R.string.response_result_diamante_img_right)));
							}
							if(diamond.has(activity.getResources().getString(R.string.response_result_diamante_color))){
								client.setItemDiaColor(diamond.getString(activity.getResources().getString(R.string.response_result_diamante_color)));
							}
						 }catch(Exception re){
							 re.printStackTrace();
						 }
					 }
				}else{
					client.setHasItemDia(false);
				}
	 		  
			/**
			 * RIBBONS
			 */
			if (!jrpClient.isNull(activity.getResources().getString(R.string.response_result_ribbons))){
				JSONObject rb = jrpClient.getJSONObjectValue("rb", "rb");
				if (rb!=null && rb.length()>0 ){
					// Errors inside are caught locally, so a bad ribbon still leaves the client
					// returned with hasRibbon true.
					try{
						client.setHasRibbon(true);
						if(rb.has("xvl")){
							client.setMemberSince(rb.getString("xvl"));
						}
						if(rb.has("xiu")){
							client.setUrlRibbonImage(rb.getString("xiu"));
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
			
			JSONArray addresses = jrpClient.getJSONArrayValue(activity.getResources().getString(R.string.response_client_addresses), "d");
			List<String> stringArrayAddress = null;
			// For PAEL and PR, only the "d" text of each address is collected, for the phone
			// location below. Other apps replace the client's locations, including those from
			// processClientInfo, with this entry's "lo" block.
			if (addresses!=null){
				if ( Constants.APP_ID==AppLists.PAEL || Constants.APP_ID==AppLists.PR){
					stringArrayAddress = new ArrayList<String>(addresses.length());
					for (int j = 0; j < addresses.length(); j++) {
						JSONObject address = new JSONObject(addresses.getString(j));
						stringArrayAddress.add(jrpClient.getStringValue(activity.getResources().getString(R.string.response_client_address_info), 
								"d", address));
					}
				}else{
					client.setLocations(ProcessLocations(m, activity.getResources().getString(R.string.response_client_addresses) ,
																	"lo" , activity));
				}
			}
			
			List<String> stringArrayCities = null;
			// Non-p entries reread the distance; p entries instead collect city names.
			if (type != ClientProcessType.CLIENT_BY_P){
				client.setDistance(jrpClient.getDoubleValue(
						activity.getResources().getString(R.string.response_client_distance),
						"rtg"));
				
			}
			else{
				JSONArray cities = jrpClient.getJSONArrayValue(activity.getResources().getString(R.string.response_client_cities), "ci");
				if (cities!=null){
					stringArrayCities = new ArrayList<String>(cities.length());
					for (int j = 0; j < cities.length(); j++) {
						JSONObject city = new JSONObject(cities.getString(j));						
						stringArrayCities.add(jrpClient.getStringValue(activity.getResources().getString(R.string.response_city_name), 
											  "cin", city));
					}
				}
				
				
			}
			String phoneNumbers =jrpClient.getStringValue(activity.getResources().getString(R.string.response_phone_number), 
												"te");
			
			//Procesamos otras coordenadas				
			String latitud=jrpClient.getStringValue(activity.getResources().getString(R.string.response_latitude), 
												"la");
			
									
			String longitud=jrpClient.getStringValue(activity.getResources().getString(R.string.response_longitude), 
												"lo");

			
			// A main Position is added only for a non-blank phone string. It carries the
			// coordinates read above and, for PAEL and PR, the first collected address. It is
			// appended after existing locations, so it is not necessarily first in the list.
			if (phoneNumbers!= null && phoneNumbers.trim().length()>0){
				Position position=new Position();
				position.setPhoneNumbers(Phone.phoneListFromStringPhone(phoneNumbers));
				
				if (client.getLocations()==null)client.setLocations(new ArrayList<Position>(1));
				position.setLatitude(latitud);
				position.setLongitude(longitud);	
				position.setMainLocation(true);
				if (stringArrayAddress!=null && stringArrayAddress.size()>0)position.setAddress(stringArrayAddress.get(0));
				
				client.getLocations().add(position);
				
			}
			
			if (stringArrayAddress!=null && stringArrayAddress.size()>1){
				for (String address : stringArrayAddress) {
					Position position=new Position();
					position.setAddress(address);		
					if (phoneNumbers!= null && phoneNumbers.trim().length()>0){
						position.setPhoneNumbers(Phone.phoneListFromStringPhone(phoneNumbers));
						
					}
					
				}
			}		
			if (stringArrayCities!=null && stringArrayCities.size()>1){
				for (String address : stringArrayCities) {
					Position position=new Position();
					position.setAddress(address);		
					if (phoneNumbers!= null && phoneNumbers.trim().length()>0){
						position.setPhoneNumbers(Phone.phoneListFromStringPhone(phoneNumbers));
						
					}
					
				}	
			}
		
			return client;
			
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	

	/**
	 * Builds one banner entry from the "adv" object of jo and inserts it into clients in place.
	 * The fixed name "BCRL" is what ProcessPositioningObject searches for. Any exception is logged
	 * and leaves clients unchanged up to that point.
	 */
	public void ProcessBCRLClient(JSONObject jo, SearchFilter lastSearchFilter, 
														ArrayList<Client> clients,
															boolean isMallSearch, Activity activity){
								
		try{
			Client client = new Client();
			JSONResultParser jrpClient=new JSONResultParser(jo);
			JSONObject bcrl=jrpClient.getJSONObjectValue(activity.getResources().getString(R.string.response_adverticements_bcrl), 
														"adv");
			if (bcrl!=null){
				JSONResultParser jrpBCRL=new JSONResultParser(bcrl);
				// The same image URL is stored both as the isAdv value and as the logo.
				client.setIsAdv(jrpBCRL.getStringValue(activity.getResources().getString(R.string.response_advert_bcrl_image_url),
														"img"));
				
				client.setLogo(jrpBCRL.getStringValue(activity.getResources().getString(R.string.response_advert_bcrl_image_url), 
														"img"));
				
				client.setAdvAction(jrpBCRL.getStringValue(activity.getResources().getString(R.string.response_advert_bcrl_destination_url), 
															"action"));
				
				client.setAdvType(jrpBCRL.getStringValue(activity.getResources().getString(R.string.response_advert_bcrl_type), 
															"type"));
				
				client.setAdvWidth(jrpBCRL.getIntValue(activity.getResources().getString(R.string.response_advert_bcrl_width), 
															"width"));
				
				client.setAdvHeight(jrpBCRL.getIntValue(activity.getResources().getString(R.string.response_advert_bcrl_height), 
														"height"));
				//<--BCRL|BANNER, por diseño, no tiene ciertos campos para no afectar
				client.setAdvert_id("123");
				client.setName("BCRL");
				client.setRedFont(false);
				client.setHasBackground(false);
				client.setBoldFont(false);
				client.setItalicFont(false);
				client.setHasCoupon(false);
				client.setaditionalText("");
				client.setInformative("");
				//--BCRL|BANNER, por diseño, no tiene ciertos campos para no afectar -->
				client.setMall(isMallSearch);
				if (lastSearchFilter.getMallSearchedType()!=null){
				    if (lastSearchFilter.getMallSearchedType().toString().equalsIgnoreCase(MallDataType.OFFER.toString())){
				    	client.setMallOffer(true);
				    }else if (lastSearchFilter.getMallSearchedType().toString().equalsIgnoreCase(MallDataType.STORE.toString())){
				    	client.setMallStore(true);
				    }else if (lastSearchFilter.getMallSearchedType().toString().equalsIgnoreCase(MallDataType.RESTAURANT.toString())){
				    	client.setMallRestaurant(true);
				    }
			    }
			}
			/**
			 * Definimos la posición del BCRL según el orden (Order_By) de los clientes
			 */
			List<Integer> listOfPositionsSorted =new ArrayList<Integer>();
			// Order numbers are parsed as integers. One missing or non-numeric order number
			// throws, and the BCRL entry is then not inserted at all.
			if (clients!=null){
				for (Client cl : clients) {
					if (cl != null){
						int position=Integer.parseInt(cl.getOrderList());
						listOfPositionsSorted.add(position);
					}
			    }
				Collections.sort(listOfPositionsSorted);
				
				//Añadimos el bcrl al listado.
				
					if (listOfPositionsSorted.size()>Constants.BCRL_DEFAULT_POSITION){//Si el tamaño del listado es mayor a la posicion del BCRL lo metemos ahi
						client.setOrderList(listOfPositionsSorted.get(Constants.BCRL_DEFAULT_POSITION).toString());
						if (clients.size()+1>=Constants.BCRL_DEFAULT_POSITION)clients.add(Constants.BCRL_DEFAULT_POSITION, client);
					}else if ((listOfPositionsSorted.size()-1)>1){
						client.setOrderList(listOfPositionsSorted.get(listOfPositionsSorted.size()-1).toString());
						if (clients.size()>=listOfPositionsSorted.size())clients.add(listOfPositionsSorted.size(), client);
					}					

			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Records the index of the BCRL entry on page "1", the last one if several match, and
	 * publishes the result's category code as the banner class code. It reads the final client
	 * list, so it must run after ProcessBCRLClient.
	 */
	public void ProcessPositioningObject(SearchResult searchResult_, SearchFilter lastSearchFilter, ResultPositioning resultPositioning_  ){
		
		ArrayList<Client> clients=searchResult_.getClients();
		
			
		
		if (clients!=null){
			if (lastSearchFilter.getPageNumber().equalsIgnoreCase("1")){
			for (int i = 0; i < clients.size(); i++) {
				if (clients.get(i).getName().equalsIgnoreCase("BCRL")){										
					resultPositioning_.bcrl_position=i;
				}
			}
			}
		}
		
		EnvironmentObjects.bannerSearchClassCode=searchResult_.getCategoryCode();
		
	}
	
	/**
	 * Returns an empty list, never null, when the array is missing. A parse error stops the loop
	 * and returns the Positions built so far.
	 */
	public ArrayList<Position> ProcessLocations (JSONObject jo, String block, String subBlock, Context context){
		ArrayList<Position> locations = new ArrayList<Position>();
		try{
			JSONResultParser jrpLocations=new JSONResultParser(jo);
			JSONArray pst = jrpLocations.getJSONArrayValue(block, subBlock);
			if (pst!=null){
				for (int i = 0; i < pst.length(); i++) {
					JSONObject m = new JSONObject(pst.getString(i));
					Position pstion= new Position(m, context);
					locations.add(pstion);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return locations;
	}
	
	/**
	 * Same pattern as ProcessLocations; every Category is built with false as its second argument
	 * and the given bannerCategoryType.
	 */
	public ArrayList<Category> ProcessCategories(JSONObject jo, String bannerCategoryType, String block, String subBlock, Context context){
		ArrayList<Category> categories = new ArrayList<Category>();
		try{
			JSONResultParser jrpCategories=new JSONResultParser(jo);
			JSONArray cas = jrpCategories.getJSONArrayValue(block, subBlock);
			if (cas!=null){
				for (int i = 0; i < cas.length(); i++) {
					JSONObject s= new JSONObject(cas.getString(i));										
					Category dr= new Category(s, false,bannerCategoryType,context);
					categories.add(dr);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return categories;
	}
	
	/**
	 * A null from FilterObject.create skips that entry. The type tag is copied onto each filter
	 * and its direct children only, not deeper descendants. A failure partway returns the filters
	 * built so far.
	 */
	public ArrayList<FilterObject> ProcessResultFilter(JSONObject jo, String block, String subBlock, Context context, FilterTypes type){
		ArrayList<FilterObject> filters = new ArrayList<FilterObject>();
		try{
			JSONResultParser jrpFilters=new JSONResultParser(jo);
			JSONArray filtersArray = jrpFilters.getJSONArrayValue(block, subBlock);
			JSONObject m;
			
			if (filtersArray != null && filtersArray.length()>0){
				
				for (int i = 0; i < filtersArray.length(); i++) {
					m = filtersArray.getJSONObject(i);
					FilterObject filter = FilterObject.create(m, context);
					if (filter!=null){
						filter.setType(type);
						if (filter.hasChildren()){
							for (FilterObject fo : filter.getChildren()) {
								fo.setType(type);
							}
						}
						filters.add(filter);
					} 
				}
			}			
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return filters;
	}
	
	/**
	 * Returns an empty list when the banner array is missing or empty; a failure partway returns
	 * the banners built so far.
	 */
	public ArrayList<Banner> getResultBanner(JSONObject jo, Activity activity ){
		ArrayList<Banner> banners = new ArrayList<Banner>();
		try{
			JSONResultParser jrpFilters=new JSONResultParser(jo);
			JSONArray bannersArray = jrpFilters.getJSONArrayValue(activity.getResources().getString(R.string.response_result_banner), 
					"binf");
			if (bannersArray != null && bannersArray.length()>0){
				
				for (int i = 0; i < bannersArray.length(); i++) {
									
					Banner b = Banner.create(activity, bannersArray.getJSONObject(i));
					
					banners.add(b);
				}
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return banners;
		
	}
	
	/**
	 * Reads the items array of jo; processClientInfo scans the result for the RATING_BOCAO type.
	 */
	public ArrayList<ItemElement> ProcessResultItems(JSONObject jo, Activity activity ){
		ArrayList<ItemElement> items = new ArrayList<ItemElement>();
		try{
			JSONResultParser jrpFilters=new JSONResultParser(jo);
			JSONArray bannersArray = jrpFilters.getJSONArrayValue(activity.getResources().getString(R.string.response_result_items), 
					"itms");
			if (bannersArray != null && bannersArray.length()>0){
				
				for (int i = 0; i < bannersArray.length(); i++) {
									
					ItemElement b = ItemElement.create(bannersArray.getJSONObject(i),activity);
					
					items.add(b);
				}
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return items;
		
	}
	

	
	/**
	 * Non-static inner class, so each task holds a reference to its ProcessResults. It shows a
	 * loading dialog, fetches all restaurant categories off the UI thread, stores them in
	 * EnvironmentObjects.currentCategories, then fills member counts from the "ft" block of the
	 * saved response. As an AsyncTask it must be executed from the UI thread.
	 */
	public class GetRestaurantCategoriesTask extends AsyncTask<Object, Void, ArrayList<String>>{
		
		/**
		 * Created in onPreExecute and dismissed in onPostExecute, which assumes onPreExecute has
		 * already run.
		 */
		private CustomLoadingDialog loadingDialog;
		private WebServicesHandler webServicesHandler;
		private String bannerCategoryType;
		/**
		 * The base object of the search response, kept so the food-type counts can be applied once
		 * the categories arrive.
		 */
		private JSONObject jrObj;
		int dialogLayout;
		int[] dialogSubViews;
	
		private Activity activity;
		
		public GetRestaurantCategoriesTask(JSONObject jrObj, Activity activity, String bannerCategoryType, WebServicesHandler webServicesHandler,
										int loadingDialogLayout, int[] subViews) {
			super();
			this.jrObj = jrObj;
			this.activity = activity;
			this.bannerCategoryType = bannerCategoryType;
			this.webServicesHandler = webServicesHandler;
			this.dialogLayout = loadingDialogLayout;
			this.dialogSubViews = subViews;
		}

		
		/**
		 * Runs on the UI thread before doInBackground, so the dialog is visible for the whole
		 * request.
		 */
		protected void onPreExecute() {
			loadingDialog= new CustomLoadingDialog(activity, dialogLayout, dialogSubViews);
			loadingDialog.ShowDialog(false);
			

			super.onPreExecute();
			
		}
		
		/**
		 * The list holds the raw response string, or stays empty if the call threw; onPostExecute
		 * treats an empty list as nothing to apply.
		 */
		@Override
		protected ArrayList<String> doInBackground(Object... params) {
			ArrayList<String> response=new ArrayList<String>();
			try{
				response.add(webServicesHandler.GetRestaurantCategories(activity));	
			}catch(Exception e){
				e.printStackTrace();
				
			}

			return response;
		}

		@Override
		protected void onPostExecute(ArrayList<String> responses) {
			
			// The dialog is dismissed before parsing, so a parse error cannot leave it on screen.
			if (loadingDialog.isShowing())loadingDialog.dismiss();
			
			
			ArrayList<Category> allCategories = new  ArrayList<Category>();
						
			if (responses.size()>0){
				try {	
					Collator collator = Collator.getInstance(EnvironmentObjects.currentLocale);
					collator.setStrength(Collator.PRIMARY);
					JSONArray regionArray;				
					// Only the first string is parsed, and here the base key must hold an array,
					// whereas in search responses it holds an object.
					JSONObject o = new JSONObject(responses.get(0));
					regionArray = o.getJSONArray(activity.getResources().getString(R.string.response_BASE));					
					for (int i = 0; i < regionArray.length(); i++) {
						allCategories.add(Category.constructCategory(new JSONObject(regionArray.getString(i)), false, bannerCategoryType, activity));
					}
					// The categories are published before "ft" is read, so a missing "ft" key
					// still leaves the new list in place, only without counts.
					EnvironmentObjects.currentCategories = allCategories;
					
					 // Unlike the synchronous path in ProcessSearchResult, the keys "ft", "t" and
					 // "n" are read directly rather than through resource names, with the same
					 // PRIMARY-strength name matching.
					 JSONArray ja = jrObj.getJSONArray("ft");
					 for (int j = 0; j < ja.length(); j++) {
						 JSONObject keyToCompare = ja.getJSONObject(j);
						 for (int k = 0; k < EnvironmentObjects.currentCategories.size(); k++) {										 
							 if (collator.equals(
									 EnvironmentObjects.currentCategories.get(k).getCategoryName().trim(),
									 	keyToCompare.getString("t").trim())){
								 EnvironmentObjects.currentCategories.get(k).setMembersInCategory(keyToCompare.getInt("n"));
							 }
						}
					 }
				}catch(JSONException je){
					je.printStackTrace();
				}
			}
			
		}
		
	}
}
