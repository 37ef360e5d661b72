/*
 * Defines named int arrays as public static fields, one for each screen, dialog or adapter name,
 * with fixed initial values and no methods. Several values recur across arrays, sometimes at
 * different positions. No field is final, so assigning a new array or writing an element changes
 * what every later reader of that field sees.
 */
package com.LorleMex.environment;

/**
 * Has no methods or explicit constructor; each field gets its array from its initializer. A
 * trailing comma inside an initializer adds no element.
 */
public class ResourcesReference {
    //Definiciones globales para arreglos de recursos, comunes a ciertas pantallas
    public static int[] DoctorResources = {
            2131231549,
            2131230987,
            2131231551,
            2131231546,
            2131231558,
    };

    public static int[] MyLabsListAdapter = {
            2131492989,
            2131296873,
            2131296872,
            2131296871
    };

    public static int[] MyAppointmentListAdapter = {
            2131492978,
            2131296352,
            2131296353
    };

    public static int[] MyMedicineListAdapter = {
            2131492988,
            2131296799,
            2131296797,
            2131296802,
            2131296801,
            2131296798
    };

    /**
     * Holds 30 values; the comma after the last one does not add a 31st.
     */
    public static int[] SaludListingsAdapterSubViews = {
            2131297720,
            2131297717,
            2131296892,
            2131296890,
            2131296893,
            2131297231,
            2131296504,
            2131297266,
            2131296894,
            2131297351,
            2131297352,
            2131231588,
            2131231591,
            2131231590,
            2131231592,
            2131231587,
            2131231593,
            2131231589,
            2131690754,
            2131690755,
            2131493134,
            2131296957,
            2131296896,
            2131296891,
            2131492991,
            2131296897,
            2131492990,
            2131297367,
            2131297365,
            2131297366,
    };

    /**
     * This array, CategoriesFilterAdapterSubViews, CitiesAdapterSubViews and
     * CustomAutoCompleteAdapterSubViews each hold a single value at index 0, so any index above 0
     * throws ArrayIndexOutOfBoundsException.
     */
    public static int[] GalleryAdapterSubViews = {
            2131493049,
    };

    public static int[] MyImagesAdapterSubViews = {
            2131492992,
            2131296516,
    };

    public static int[] CategoriesFilterAdapterSubViews = {
            2131493093,
    };

    /**
     * Its only value, 2131296809, is also the first value of ClientInfoAdapterSubViews and of
     * CategoriesAdapterSubViews.
     */
    public static int[] CitiesAdapterSubViews = {
            2131296809,
    };

    public static int[] CustomAutoCompleteAdapterSubViews = {
            2131296367,
    };

    public static int[] CustomAlertDialogSubViews = {
            2131296343,
            2131296339,
            2131296344,
            2131296341,
            2131296342,
    };

    public static int[] CustomLoadingDialogSubViews = {
            2131296932,
            2131296933,
            2131690166,
            2131231594,
    };

    /**
     * Holds 42 values, more than any other array in this class, so an index that is valid here can
     * run past the end of the smaller arrays.
     */
    public static int[] ListingAdapterSubViews = {
            2131297446,
            2131296835,
            2131296826,
            2131296827,
            2131296830,
            2131296836,
            2131296837,
            2131296834,
            2131296833,
            2131296832,
            2131296845,
            0,
            2131296860,
            2131296861,
            2131296848,
            2131296848,
            2131690754,
            2131690755,
            2131690748,
            2131690758,
            2131690749,
            2131690759,
            2131231512,
            2131231513,
            2131231514,
            2131231515,
            2131231516,
            2131231517,
            2131231518,
            2131231519,
            2131231520,
            2131231521,
            2131231319,
            2131231323,
            2131231320,
            2131231321,
            2131231318,
            2131231322,
            2131493102,
            2131297730,
            2131296863,
            2131296825,
    };

    /**
     * Holds 18 values and, unlike most arrays here, ends without a trailing comma, which does not
     * change its length.
     */
    public static int[] ClientInfoAdapterSubViews = {
            2131296809,
            2131296806,
            2131296804,
            2131231675,
            2131231506,
            2131230971,
            2131231687,
            2131231476,
            2131231022,
            2131231529,
            2131231399,
            2131231526,
            2131231674,
            2131231686,
            2131231470,
            2131231360,
            2131231505,
            2131231046

    };

    /**
     * Shares twelve of its 13 values with UserCheckingAdapterSubViews, but in a different order.
     * The same index can therefore give different values: index 2 is 2131297688 here and
     * 2131297692 there.
     */
    public static int[] UserActivitiesAdapterSubViews = {
            2131297693,
            2131297686,
            2131297688,
            2131297691,
            2131297692,
            2131297690,
            2131297687,
            2131297689,
            2131231513,
            2131231515,
            2131231517,
            2131231519,
            2131231521,
    };

    public static int[] UserDirectoryListingsAdapterSubViews = {
            2131296550,
            2131296546,
            2131297231,
            2131296545,
            2131296544,
    };

    public static int[] UserFriendsAdapterSubViews = {
            2131296756,
            2131297684,
            2131297671,
            2131297675,
            2131689632,
            2131689633,
    };

    public static int[] ClientMenuAdapterSubViews = {
            2131297050,
            2131297051,
            2131297052,
    };

    public static int[] MallEventsAdapterSubViews = {
            2131296841,
            2131296842,
            2131296839,
            2131296840,
            2131296806,
            2131231045,
    };

    public static int[] CategoriesAdapterSubViews = {
            2131296809,
            2131296481,
            2131296805,
            2131231526,
    };

    /**
     * Its first three values also begin TheaterSchedulesAdapterSubViews, and its first value sits
     * at index 3 of MoviesAdapterSubViews.
     */
    public static int[] MovieSchedulesAdapterSubViews = {
            2131296820,
            2131297621,
            2131297619,
            2131297622,
    };

    public static int[] MoviesAdapterSubViews = {
            2131297085,
            2131297083,
            2131297082,
            2131296820,
            2131690772,
            2131690773,
    };

    public static int[] TheaterSchedulesAdapterSubViews = {
            2131296820,
            2131297621,
            2131297619,
            2131690771,
            2131690779,
    };

    public static int[] MyInfoWindowAdapterSubViews = {
            2131296986,
            2131296984,
            2131296985,
            2131689974,
    };

    public static int[] MultiSelectAdapterSubViews = {
            2131297136,
            2131297137,
            2131297135,
    };

    /**
     * Holds seven values; its last two match the last two of filterResource, in the same order.
     */
    public static int[] ExpandableListAdapterSubViews = {
            2131296580,
            2131296579,
            2131296582,
            2131296583,
            2131231063,
            2131231394,
            2131231377,

    };

    public static int[] QuickActionViewSubViews = {
            2131297259,
            2131297258,
            2131297257,
    };

    public static int[] NotificationRowSubViews = {
            2131297106,
            2131297105,
            2131297108,
            2131297104,
            2131297109,
            2131297107,
    };

    public static int[] MapClientePositionAdapterSubViews={
        2131297487,
        2131689972,
    };

    /**
     * Written as new int[]{...}, which gives the same kind of array as the bare initializers
     * above. The blank line inside does not affect its six values, and the same holds for the four
     * values of dynamicgridResource.
     */
    public static int[] filterResource = new int[]{
            2131493221,
            2131296603,
            2131296588,
            2131296589,

            2131231394,
            2131231377,
    };

    public static int[] dynamicgridResource = new int[]{
            2131493088,
            2131297573,
            2131296783,
            2131296796,

    };

    /**
     * Holds 13 values, and only its last, 2131231511, is absent from
     * UserActivitiesAdapterSubViews.
     */
    public static int[] UserCheckingAdapterSubViews = {
            2131297693,
            2131297686,
            2131297692,
            2131297690,
            2131297687,
            2131297689,
            2131297691,
            2131231513,
            2131231515,
            2131231517,
            2131231519,
            2131231521,
            2131231511,
    };

    /**
     * Its fourth value, 2131296806, also sits at index 1 of ClientInfoAdapterSubViews and at index
     * 4 of MallEventsAdapterSubViews.
     */
    public static int[] GenericAdapterSubViews = {
            2131296813,
            2131296733,
            2131296815,
            2131296806,
    };
}
