/*
 * Robolectric tests of the notification features: the inbox list, its detail pager and deletion;
 * the settings screen's device registration and bulk deletes; GCM push delivery through
 * GcmIntentService; and local alarms that end in status-bar notifications. Notifications are
 * seeded and read back through SaveService on the test application. Server traffic is checked
 * through StubServer's recorded requests and state. The push and alarm helpers clear the
 * NotificationManager, run the broadcast or alarm, start by hand any service it asked for, and
 * return the first notification posted. That notification's content intent must open
 * NotificationsActivity.
 */
package solteren.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.viewpager.widget.ViewPager;

import com.LorleMex.enums.GridActions;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.Client;
import com.LorleMex.notifications.CustomService;
import com.LorleMex.notifications.GcmIntentService;
import com.LorleMex.objects.GridItem;
import com.LorleMex.objects.Medicine;
import com.LorleMex.objects.Notification;
import com.LorleMex.utilities.SaveService;
import com.LorleMex.utilities.Utils;
import com.google.gson.JsonParser;
import com.utilities.GenericTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import solteren.android.ClientProfileActivity;
import solteren.android.R;
import solteren.android.features.home.HomeActivity;
import solteren.android.features.notifications.NotificationActivity;
import solteren.android.features.notifications.NotificationSettings;
import solteren.android.features.notifications.NotificationsActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationsJobTest extends JobSupport {

    /** The home grid's notifications action, as the home screen opens it. */
    private NotificationsActivity openInbox() {
        // Going through HomeActivity and openAction covers the grid's route to the inbox, not just
        // the inbox on its own.
        HomeActivity home = start(HomeActivity.class, new Intent());
        GridItem item = new GridItem();
        item.setAction(GridActions.NOTIFICATIONS);
        new GenericTool().openAction(home, item);
        Intent inbox = nextStarted(home);
        // Robolectric only records the start, so the inbox is started from the recorded intent to
        // keep whatever extras openAction set.
        assertEquals(NotificationsActivity.class.getName(), inbox.getComponent().getClassName());
        return start(NotificationsActivity.class, inbox);
    }

    /**
     * Each call builds a new SaveService over the test application; the tests use it to seed
     * notifications before a screen opens and to read back what the screens stored.
     */
    private static SaveService saved() {
        return new SaveService(RuntimeEnvironment.getApplication());
    }

    @Test
    public void inboxListsTheSavedNotificationsOpensStepsThroughAndDeletesThem() {
        // Two push messages as the push service keeps them: the payload id and what the message carried.
        saved().saveNotification(new Notification("P1001", "2x1 en Pizzería Napoli", "Solo los martes", "", "push", "01-03-2025 10:00 AM", ""));
        // This message is dated a day after P1001, so with newest first it is the upper row,
        // although it is stored second.
        saved().saveNotification(new Notification("P1003", "Farmacia Central abre 24 horas", "Naco", "", "push", "02-03-2025 09:30 AM", ""));
        NotificationsActivity inbox = openInbox();

        // Newest first.
        waitFor("the rows", () -> texts(inbox).contains("Farmacia Central abre 24 horas") && texts(inbox).contains("2x1 en Pizzería Napoli"));
        // The row shows the date part of the saved timestamp as its own text, without the time.
        assertTrue(texts(inbox).contains("02-03-2025"));

        // A tap marks it read and shows the detail the server keeps under its payload id.
        clickRow(inbox, "Farmacia Central abre 24 horas");
        // The detail counts as shown once the pager is visible and the subtitle of P1003 is on
        // screen.
        waitFor("the detail", () -> texts(inbox).contains("Naco") && inbox.findViewById(R.id.pager).getVisibility() == View.VISIBLE);
        // The detail is fetched by payload id, so the getPushNotificationByPayload requests must
        // name P1003.
        assertTrue(StubServer.requests("getPushNotificationByPayload").contains("P1003"));
        // The expected expiry is today plus 30 days, formatted with the default locale in the
        // pattern dd, MMM yyyy and placed after the promotion label and one space.
        Calendar expires = Calendar.getInstance();
        expires.add(Calendar.DAY_OF_MONTH, 30);
        assertTrue(texts(inbox).contains(inbox.getString(R.string.notification_detail_promotion_available) + " "
                + new SimpleDateFormat("dd, MMM yyyy").format(expires.getTime())));
        // Read-back indexes follow storage order, not display order: index 1 is P1003, the one
        // tapped, so it is read, while P1001 at index 0 is still unread.
        assertTrue(saved().readLastStateNotifications().get(1).isRead());
        assertFalse(saved().readLastStateNotifications().get(0).isRead());

        // The right arrow steps to the next one.
        inbox.findViewById(R.id.notification_nav_right_imageview).performClick();
        // Stepping right reaches P1001, which must also fetch its own detail and be marked read
        // once shown.
        waitFor("the next detail", () -> texts(inbox).contains("Solo los martes"));
        assertTrue(StubServer.requests("getPushNotificationByPayload").contains("P1001"));
        assertTrue(saved().readLastStateNotifications().get(0).isRead());

        // The business button opens the client profile of the notification's advert.
        View page = page(inbox, "Solo los martes");
        page.findViewById(R.id.profile_button).performClick();
        Intent profile = nextStarted(inbox);
        assertEquals(ClientProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The client arrives as a Parcelable extra under the clientParam key. Its advert id and
        // class code are not in the saved notification, so they come from the fetched detail of
        // P1001.
        Client client = profile.getParcelableExtra(inbox.getString(R.string.clientParam));
        assertEquals("A1001", client.getAdvert_id());
        assertEquals("REST", client.getClass_code());

        // Delete: gone from the saved list, back to the list.
        page.findViewById(R.id.delete_button).performClick();
        // After a delete, the list container shows again in place of the pager.
        waitFor("the list again", () -> inbox.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        // One of the two saved notifications is left, and only its row stays in the list.
        assertEquals(1, saved().readLastStateNotifications().size());
        assertFalse(texts(inbox).contains("2x1 en Pizzería Napoli"));
        assertTrue(texts(inbox).contains("Farmacia Central abre 24 horas"));

        // The one left opens on a pager of one page.
        clickRow(inbox, "Farmacia Central abre 24 horas");
        waitFor("its detail", () -> inbox.findViewById(R.id.pager).getVisibility() == View.VISIBLE);
        // With one notification left, the pager's adapter holds a single page, so there is no
        // neighbour to step to.
        assertEquals(1, ((ViewPager) inbox.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void settingsRegisterAndUnregisterTheDeviceAndDeleteReadOrAllNotifications() {
        // The inbox's settings button (the home screen registers the device itself, so it is left out).
        NotificationsActivity inbox = start(NotificationsActivity.class, new Intent());
        // The second navigation button of the inbox is its settings button.
        inbox.findViewById(R.id.navigation_button2).performClick();
        Intent intent = nextStarted(inbox);
        assertEquals(NotificationSettings.class.getName(), intent.getComponent().getClassName());
        NotificationSettings settings = start(NotificationSettings.class, intent);
        // The device id kept in EnvironmentObjects is what the stored token record must carry.
        String device = EnvironmentObjects.device.getDeviceId();

        // On: the device's push token is registered as active; off: kept, with the status inactive.
        CompoundButton onOff = settings.findViewById(R.id.notifications_settings_switch);
        // Switching on must store the token as Active and fill gcmRegistrationID. The wait covers
        // both, because the registration id arrives before the server call.
        onOff.setChecked(true);
        waitFor("the registration", () -> StubServer.state("tokens").contains("\"state\":\"Active\"") && !EnvironmentObjects.gcmRegistrationID.isEmpty());
        assertTrue(StubServer.state("tokens").contains(device));
        assertTrue(StubServer.state("tokens").contains(EnvironmentObjects.gcmRegistrationID));
        // Switching off keeps the record and changes its state to Inactive; the unregister call
        // must carry the same registration id.
        onOff.setChecked(false);
        waitFor("the status", () -> StubServer.state("tokens").contains("\"state\":\"Inactive\""));
        assertTrue(StubServer.requests("unregisterDeviceForNotifications").contains(EnvironmentObjects.gcmRegistrationID));

        // Delete read, confirmed: only the unread one stays, and the inbox opens.
        Notification read = new Notification("P1001", "2x1 en Pizzería Napoli", "Solo los martes", "", "push", "01-03-2025 10:00 AM", "");
        // This one is marked read before it is saved, so "delete read" must leave only P1003.
        read.setRead(true);
        saved().saveNotification(read);
        saved().saveNotification(new Notification("P1003", "Farmacia Central abre 24 horas", "Naco", "", "push", "02-03-2025 09:30 AM", ""));
        settings.findViewById(R.id.button_notification_delete_read).performClick();
        // Entry 2 of CustomAlertDialogSubViews is the view clicked in the confirmation dialog to
        // confirm the deletion.
        ShadowDialog.getLatestDialog().findViewById(ResourcesReference.CustomAlertDialogSubViews[2]).performClick();
        // After a confirmed delete, the settings screen reopens the inbox.
        assertEquals(NotificationsActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertEquals(1, saved().readLastStateNotifications().size());
        assertEquals("P1003", saved().readLastStateNotifications().get(0).getId());

        // Delete all, confirmed.
        settings.findViewById(R.id.button_notification_delete_all).performClick();
        // The same confirm view is clicked in the new dialog that "delete all" shows.
        ShadowDialog.getLatestDialog().findViewById(ResourcesReference.CustomAlertDialogSubViews[2]).performClick();
        assertEquals(NotificationsActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertTrue(saved().readLastStateNotifications().isEmpty());
    }

    @Test
    public void pushMessagesAreKeptAndShownAndAnEmptyOneFetchesTheUnpushedOnes() {
        Application app = RuntimeEnvironment.getApplication();

        // A message with its payload id: kept for the inbox, shown in the status bar opening the inbox.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
        // The extras follow a GCM payload: payloadID becomes the saved notification's id, and
        // header becomes the status-bar title.
        message.putExtra("payloadID", "P1001").putExtra("header", "2x1 en Pizzería Napoli").putExtra("subtitle", "Solo los martes")
                .putExtra("message", "Presenta este mensaje").putExtra("type", "push");
        android.app.Notification shown = deliverPush(app, message);
        assertEquals("2x1 en Pizzería Napoli", shown.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertOpensTheInbox(shown);
        // Read-back index 0 holds the message just delivered, with its id and type kept from the
        // payload.
        assertEquals("P1001", saved().readLastStateNotifications().get(0).getId());
        assertEquals("push", saved().readLastStateNotifications().get(0).getType());

        // GCM's "messages deleted" carries no payload: the inbox then fetches what was not pushed.
        assertOpensTheInbox(deliverPush(app, new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("message_type", "deleted_messages")));
        NotificationsActivity inbox = start(NotificationsActivity.class, new Intent());
        // The fetched list replaces what was shown, which is why the saved P1001 is expected to be
        // absent.
        waitFor("the unpushed ones", () -> texts(inbox).contains("Nuevo en Punta Cana") && texts(inbox).contains("Farmacia Central abre 24 horas"));
        assertTrue(received("getUnPushNotifications"));
        assertFalse(texts(inbox).contains("2x1 en Pizzería Napoli"));

        // Opened: the flag is spent, the list stays as fetched.
        NotificationsActivity again = start(NotificationsActivity.class, new Intent());
        waitFor("the list", () -> texts(again).contains("Nuevo en Punta Cana"));
        // Exactly one getUnPushNotifications request across both openings shows that the second
        // inbox did not fetch again.
        assertEquals(1, JsonParser.parseString(StubServer.requests("getUnPushNotifications")).getAsJsonArray().size());
    }

    @Test
    public void scheduledAlarmsEndInAStatusBarNotificationThatOpensTheInbox() {
        Application app = RuntimeEnvironment.getApplication();
        Calendar soon = Calendar.getInstance();
        // Five minutes ahead keeps the alarm in the future; the shadow alarm manager only runs it
        // when the test sends its operation.
        soon.add(Calendar.MINUTE, 5);

        // A local alert (AlarmReceiver), opening the screen given with it.
        Utils.createLocalScheduledNotification(app, soon, "Recordatorio", "Pasa por la farmacia", new Intent(app, NotificationsActivity.class));
        // The alert's broadcast posts the notification itself, so firing the alarm is enough.
        android.app.Notification shown = fireNextAlarm(app);
        assertEquals("Recordatorio", shown.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("Pasa por la farmacia", shown.extras.getString(android.app.Notification.EXTRA_TEXT));
        assertOpensTheInbox(shown);

        // The one-minute local notification.
        assertTrue(Utils.sendLocalNotification(app));
        shown = fireNextAlarm(app);
        // Only the text is checked for the one-minute notification; the helper returns the first
        // notification posted after the cancelAll.
        assertEquals("O'Doyle Rules!", shown.extras.getString(android.app.Notification.EXTRA_TEXT));
        assertOpensTheInbox(shown);

        // A timed notification (CustomReceiver, then CustomService).
        Utils.createNotification(app, "Cita mañana", "Cita", "A las 9", R.drawable.noti_active, soon);
        // This alarm's broadcast starts CustomService instead of posting, so the test sends the
        // operation, runs the main looper for the receiver, and then builds and runs the recorded
        // service.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        send(alarms.getNextScheduledAlarm().operation);
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CustomService.class.getName(), started.getComponent().getClassName());
        // startCommand with flags 0 and start id 1 runs onStartCommand once, and that call posts
        // the notification checked below.
        Robolectric.buildService(CustomService.class, started).create().startCommand(0, 1);
        // The notification is read by id 0, the id the service posts under. Its ticker text
        // carries the first string passed to createNotification.
        shown = shadowOf(notifications(app)).getNotification(0);
        assertEquals("Cita mañana", shown.tickerText.toString());
        assertOpensTheInbox(shown);

        // NotificationActivity, which nothing starts, works when started with its extra.
        Medicine medicine = new Medicine();
        medicine.setName("Amoxicilina");
        // Only the Medicine extra is given; the screen not finishing shows that the extra alone is
        // enough for it to stay open.
        NotificationActivity screen = start(NotificationActivity.class, new Intent(app, NotificationActivity.class).putExtra("Medicine", medicine));
        assertFalse(screen.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    private static NotificationManager notifications(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A GCM message broadcast as the push service delivers it, handled by the service it starts. */
    private static android.app.Notification deliverPush(Application app, Intent message) {
        // Earlier notifications are cleared so that index 0 below is the one this delivery posts.
        notifications(app).cancelAll();
        app.sendBroadcast(message);
        // Running the main looper lets the broadcast's receiver ask for GcmIntentService.
        // Robolectric only records that start, so the service is built and run by hand.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(GcmIntentService.class, started).create().startCommand(0, 1);
        // Posting may happen after startCommand returns, so the helper waits for it rather than
        // reading at once.
        waitFor("the status-bar notification", () -> shadowOf(notifications(app)).size() > 0);
        return shadowOf(notifications(app)).getAllNotifications().get(0);
    }

    /** Fires the next alarm and returns the status-bar notification it ends in. */
    private static android.app.Notification fireNextAlarm(Application app) {
        notifications(app).cancelAll();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The operation of the alarm the shadow reports as next is sent directly; the clock is not
        // moved forward.
        send(alarms.getNextScheduledAlarm().operation);
        waitFor("the status-bar notification", () -> shadowOf(notifications(app)).size() > 0);
        return shadowOf(notifications(app)).getAllNotifications().get(0);
    }

    /**
     * A cancelled PendingIntent becomes a test failure, so callers need no checked exception.
     */
    private static void send(PendingIntent operation) {
        try {
            operation.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
    }

    private static void assertOpensTheInbox(android.app.Notification shown) {
        // getSavedIntent gives the intent the PendingIntent wraps. isActivity checks that it was
        // made to start an activity, so a tap on the notification opens the inbox rather than
        // sending a broadcast.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NotificationsActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(shadowOf(shown.contentIntent).isActivity());
    }

    /** The pager page showing the text. */
    private static View page(Activity screen, String text) {
        // The climb goes from the text's view up to the child of the ViewPager, that is, the root
        // of the page. The text must be on a page of a ViewPager for the climb to end there.
        View view = textView(screen, text);
        while (!(view.getParent() instanceof ViewPager)) view = (View) view.getParent();
        return view;
    }
}
