/*
 * Checks that Constants.initialize rebuilds its static service URLs and the default position from
 * its arguments. It calls initialize twice, so the second call has to overwrite every value the
 * first one set.
 */
package com.LorleMex.environment;

import static org.junit.Assert.assertEquals;

import com.LorleMex.enums.AppLists;

import org.junit.Test;

public class ConstantsTest {

    @Test
    public void initializeBuildsServiceUrlsForTheBusinessUnit() {
        // A PR call with AppLists.PR builds the user and banner URLs and the notification URL,
        // which sits under the first folder name, "ServiceDevelopment".
        Constants.initialize("PR", AppLists.PR, true, "ServiceDevelopment", "NewService");
        assertEquals("https://qa-server.example/WebApiv2/api/Users/ValidateUser", Constants.VALIDATE_USER);
        assertEquals("https://qa-server.example/WebApiv2/api//GetBannerInformation", Constants.GET_BANNER);
        assertEquals("https://qa-server.example/ServiceDevelopment/NotificationPR.asmx/addRegisterToken",
                Constants.REGISTER_DEVICE_FOR_NOTIFICATION);
        // Here the position is 5, and after the second call below it is 3, so initialize resets it
        // each time.
        assertEquals(5, Constants.BCRL_DEFAULT_POSITION);

        Constants.initialize("DR", AppLists.PAEL, false, "ServiceDevelopment", "NewService");
        assertEquals("https://qa-server.example/Webapiv2/api/Search/GetResultsData", Constants.CUSTOM_SEARCH_URL);
        // Upload URLs sit under the second folder name, "NewService". They keep their five %s
        // slots for String.format.
        assertEquals("https://qa-server.example/NewService/CSIDImageUpload.ashx?UserId=%s&ReviewId=%s&Type=%s&NegId=%s&ImageName=%s.jpg",
                Constants.UPLOAD_FILE);
        assertEquals(3, Constants.BCRL_DEFAULT_POSITION);
    }
}
