/*
 * Drives the contact screens end to end under Robolectric. Each test logs in through an AppHost,
 * which is recreated before every test, and moves between screens by tapping views, toolbar items
 * or visible text. It types into fields and calls settle to let queued work run, then checks the
 * top activity, list rows, the latest toast or the records ContactUtils reads back from storage.
 * The helpers build on one another: addContact goes through menu, and every list check goes
 * through rows, which lays a RecyclerView out tall enough to bind all its rows before reading
 * their text in order.
 */
package com.talnolin.cloundlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.huawei.ecterminalsdk.models.TsdkJni;
import com.talnolin.cloundlink.module.contact.ui.AddContactActivity;
import com.talnolin.cloundlink.module.contact.ui.ContactDetailActivity;
import com.talnolin.cloundlink.module.contact.ui.EditContactActivity;
import com.talnolin.cloundlink.module.contact.ui.LocalContactActivity;
import com.talnolin.cloundlink.module.contact.ui.RecentCallsActivity;
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SponsorMeetingActivity;
import com.talnolin.cloundlink.module.mine.ui.WatchAllTextActivity;
import com.talnolin.cloundlink.utils.contact.ContactUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Enterprise address book, contact search, detail, add contact, recent calls. */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {
    /**
     * Application context from Robolectric. It resolves string resources and lets tests query
     * ContactUtils storage directly, beside what the screens show.
     */
    private Context app;
    /**
     * Screen driver. start replaces it before every test, so navigation begins again from login in
     * each one.
     */
    private AppHost host;

    /**
     * Runs before every test: takes the application Robolectric built for this test and a new host
     * over it.
     */
    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        host = new AppHost();
    }

    /**
     * Resolves a string resource, so taps by text and expected rows match the localized text the
     * screens display rather than a hard-coded literal.
     */
    private String s(int id) {
        return app.getString(id);
    }

    /** Taps an item of the top screen's toolbar menu. */
    private Activity menu(int id) {
        // The toolbar is looked up on whatever activity is on top at the time. The caller must
        // already be on a screen whose layout has R.id.toolbar; otherwise findViewById yields null
        // and the next line throws.
        Toolbar toolbar = host.top().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(id, 0);
        // settle runs the work the menu action queued, such as starting an activity, and hands
        // back the activity then on top; most callers ignore it.
        return host.settle();
    }

    /** Main toolbar + → Add contact: types name, terminal and mail, taps Save. */
    private void addContact(String name, String terminal, String mail) {
        // Needs the main screen on top, since the add action lives on its toolbar. The entry in
        // the menu that opens is then found by its visible text.
        menu(R.id.action_add);
        host.tapText(s(R.string.cloudLink_contacts_addContact));
        // Fails at once if the tap did not open the add screen, so the typing below can't land in
        // another activity's fields.
        assertTrue(host.top() instanceof AddContactActivity);
        host.type(R.id.add_contact_name, name);
        host.type(R.id.add_contact_terminal, terminal);
        host.type(R.id.add_contact_mail, mail);
        // The outcome of Save is left to the caller. It may be a success toast with the main
        // screen back on top, or a refusal toast with the add screen still open, as the validation
        // test checks.
        host.tap(R.id.save_contact_button);
    }

    /** What the list's rows show, "[letter]" for a section row, laid out tall enough for all of them. */
    private static String rows(RecyclerView list) {
        // An exact 480 px by 20000 px measure and layout makes the RecyclerView bind as many rows
        // as fit in that height, so getChildAt sees every row rather than one screen's worth. Rows
        // beyond 20000 px are not bound and do not appear in the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child is searched for both a section header view and a name view; the same row
            // layout may carry both.
            TextView section = list.getChildAt(i).findViewById(R.id.tv_first_name);
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            // A child whose header is shown adds only " [letter]". Any other child with a name
            // view adds " name", and a child with neither, such as a footer, adds nothing. So a
            // header row followed by one name row gives " [A] name".
            if (section != null && section.isShown()) {
                sb.append(" [").append(section.getText()).append(']');
            } else if (name != null) {
                sb.append(' ').append(name.getText());
            }
        }
        // trim drops the leading space of the first entry; an empty list gives "", which several
        // tests assert.
        return sb.toString().trim();
    }

    /**
     * Casts whatever view has that id on the top activity to TextView, so the id must name a
     * TextView on that screen.
     */
    private String text(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    @Test
    public void enterpriseBookInLetterSectionsPagesByCookieAndOpensDetail() {
        host.login("alice", "Alice@2024");
        host.tap(R.id.action_contacts);
        host.tapText(s(R.string.cloudLink_contacts_businessAddressBook));
        assertTrue(host.top() instanceof LocalContactActivity);
        RecyclerView list = host.top().findViewById(R.id.rec_contact);
        // first page: 50 of the 52 entries, A..Y
        int firstPage = list.getAdapter().getItemCount();
        // Read before any settle, so this checks what the first page alone produced.
        String shown = rows(list);
        assertTrue(shown, shown.startsWith("[A] Alice Chen Aaron Hu Amy Sun [B] Bob Wang Ben Xu Brian Ma [C] Carol Liu"));
        assertTrue(shown, shown.endsWith("[X] Xavier Kong [Y] Yvonne Bai"));
        // the tall layout reached the last row: the next page is asked for with the page cookie
        host.settle();
        shown = rows(list);
        assertTrue(shown, shown.endsWith("[Y] Yvonne Bai [Z] Zack Mao 张伟"));
        assertEquals(firstPage + 4, list.getAdapter().getItemCount()); // Z, two rows, end footer
        host.settle();
        assertEquals(firstPage + 4, list.getAdapter().getItemCount()); // no cookie: no further page
        host.tapText("张伟");
        assertTrue(host.top() instanceof ContactDetailActivity);
        assertEquals("张伟", text(R.id.stv_name));
        // The department is the SuperTextView's bottom-left text, read through its own getter
        // rather than a TextView cast.
        assertEquals("Sales", ((com.allen.library.SuperTextView) host.top().findViewById(R.id.dept)).getLeftBottomString());
    }

    @Test
    public void searchFindsSavedContactByNameNumberOrPinyinThenTheDirectory() {
        host.login("alice", "Alice@2024");
        addContact("李娜", "7801", "");
        menu(R.id.action_search);
        RecyclerView list = host.top().findViewById(R.id.rec_contact);
        // Three keys: a Chinese character of the name, its pinyin, and a prefix of the saved
        // terminal number. Each must find the one saved contact under the favourites header.
        for (String key : new String[]{"李", "lina", "780"}) {
            host.type(R.id.et_search, key);
            host.settle();
            // The key is the assertion message, so a failure names the key that missed.
            assertEquals(key, "[" + s(R.string.cloudLink_contacts_collectionContact) + "] 李娜", rows(list));
        }
        host.type(R.id.et_search, "Dave");
        host.settle();
        assertEquals("", rows(list));
        // With no local match the list is empty. The footer entry, found by its text, sends the
        // same query to the enterprise directory, and the result appears under that section's
        // header.
        host.tapText(s(R.string.cloudLink_contacts_businessAddressBook)); // footer: search the enterprise directory
        assertEquals("[" + s(R.string.cloudLink_contacts_businessAddressBook) + "] Dave Zhao", rows(list));
        host.type(R.id.et_search, "nobody");
        host.settle();
        // A query nothing matches shows the no-data text. findText looks for it anywhere on
        // screen, not only inside the list.
        assertNotNull(host.findText(s(R.string.cloudLink_mine_noData)));
    }

    @Test
    public void localContactDetailShowsWholeTextEditsAndDeletes() {
        host.login("alice", "Alice@2024");
        addContact("Liam Wu", "7802", "liam.wu@example.com");
        host.leaveAndReturn();
        host.tap(R.id.action_contacts);
        host.tapText("Liam Wu");
        assertTrue(host.top() instanceof ContactDetailActivity);
        View mail = host.top().findViewById(R.id.cd_mail);
        // The mail row gets two clicks, and settle then lets the whole-text screen open with the
        // full address.
        mail.performClick();
        mail.performClick();
        host.settle();
        assertTrue(host.top() instanceof WatchAllTextActivity);
        assertEquals("liam.wu@example.com", text(R.id.stv));
        // Tapping R.id.rl returns to the detail screen, whose toolbar the following menu call
        // needs.
        host.tap(R.id.rl);
        menu(R.id.edit_contact);
        assertTrue(host.top() instanceof EditContactActivity);
        host.type(R.id.add_contact_name, "Liam Woo");
        host.tap(R.id.save_contact_button);
        assertTrue(host.top() instanceof ContactDetailActivity);
        assertEquals("Liam Woo", text(R.id.stv_name));
        // Checked in storage as well as on screen: a lookup by the terminal number finds the one
        // record, now carrying the new name.
        assertEquals("Liam Woo", ContactUtils.getAllContacts(app, "7802").get(0).getName());
        menu(R.id.edit_contact);
        // The terminal is changed and saved before the delete. The final check finds no contacts
        // at all, so the delete removed the edited record.
        host.type(R.id.add_contact_terminal, "7809");
        host.tap(R.id.save_contact_button);
        host.tap(R.id.delete_contact_btn);
        // Deleting asks for confirmation; tapping the confirm text carries it out and shows the
        // success toast.
        host.tapText(s(R.string.cloudLink_sure));
        assertEquals(s(R.string.cloudLink_contacts_deleteSuccess), ShadowToast.getTextOfLatestToast());
        assertFalse(host.top() instanceof ContactDetailActivity);
        assertTrue(ContactUtils.getAllContacts(app, null).isEmpty());
    }

    @Test
    public void addContactFromMainMenuShowsInContactsList() {
        host.login("alice", "Alice@2024");
        menu(R.id.action_add);
        host.tapText(s(R.string.cloudLink_contacts_addContact));
        host.type(R.id.add_contact_name, "Liam Wu");
        host.type(R.id.add_mobile_number, "13900000009");
        host.type(R.id.add_contact_dept, "QA");
        host.type(R.id.add_contact_terminal, "7802");
        host.type(R.id.add_contact_mail, "liam.wu@example.com");
        host.type(R.id.add_contact_personal_id, "80017802");
        host.tap(R.id.save_contact_button);
        assertEquals(s(R.string.cloudLink_saveSuccess), ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof MainActivity);
        // The single stored contact is the one just saved. Its fields are joined with "|" so one
        // assertion covers all seven, down to the stored gender value 6.
        TsdkLdapContactsInfo saved = ContactUtils.getAllContacts(app, null).get(0);
        assertEquals("Liam Wu|13900000009|QA|7802|liam.wu@example.com|80017802|6", saved.getName() + "|" + saved.getMobile()
                + "|" + saved.getDeptName() + "|" + saved.getUcAcc() + "|" + saved.getEmail() + "|" + saved.getVmrIdentityNumber()
                + "|" + saved.getGender());
        host.leaveAndReturn();
        host.tap(R.id.action_contacts);
        RecyclerView list = host.top().findViewById(R.id.rec_main);
        // The Contacts tab lists saved contacts under the favourites header, then under a letter
        // header taken from the name; here that is L.
        assertEquals("[" + s(R.string.cloudLink_contacts_collectionContact) + "] [L] Liam Wu", rows(list));
    }

    @Test
    public void recentCallsListRefreshAndCallBack() throws Exception {
        host.login("alice", "Alice@2024");
        // incomingCall returns a handle that peerHangUp takes. Hanging up without an answer leaves
        // a missed-call entry in the recent list.
        int ring = TsdkJni.incomingCall("10002", false); // Bob rings and gives up
        host.settle();
        TsdkJni.peerHangUp(ring);
        host.settle();
        host.tap(R.id.action_contacts);
        host.tapText(s(R.string.cloudLink_contacts_recentCalls));
        assertTrue(host.top() instanceof RecentCallsActivity);
        RecyclerView list = host.top().findViewById(R.id.rc_recent_calls);
        assertEquals("Bob Wang", rows(list));
        assertNotNull(host.findText(s(R.string.cloudLink_meeting_callMissed)));
        ring = TsdkJni.incomingCall("10003", false); // Carol, while the list is open
        host.settle();
        TsdkJni.peerHangUp(ring);
        host.settle();
        // A call that ends while the list is open leaves the rows unchanged until a refresh.
        assertEquals("Bob Wang", rows(list));
        // a pull: the layout hands it to its listener once the spinner has come down (no frames are drawn here)
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(host.top().findViewById(R.id.swipeRefresh))).onRefresh();
        host.settle();
        // After the refresh the newest call is listed first.
        assertEquals("Carol Liu Bob Wang", rows(list));
        host.tapText("Bob Wang");
        host.tapText(s(R.string.cloudLink_contacts_voiceCall));
        host.settle(8000);
        assertTrue(host.top() instanceof SponsorMeetingActivity);
        // The number dialled is the recent entry's own number, passed to the call screen in the
        // voice_call_num extra.
        assertEquals("10002", host.top().getIntent().getStringExtra("voice_call_num"));
    }

    @Test
    public void addContactRefusesEmptyNameEmptyTerminalTooLongBadMailAndSavedTerminal() {
        host.login("alice", "Alice@2024");
        menu(R.id.action_add);
        host.tapText(s(R.string.cloudLink_contacts_addContact));
        // On an empty form the name check comes first.
        host.tap(R.id.save_contact_button);
        assertEquals(s(R.string.cloudLink_contacts_nameEmpty), ShadowToast.getTextOfLatestToast());
        host.type(R.id.add_contact_name, "Liam Wu");
        // With a name but no terminal the Save button is disabled. The tap still reaches the
        // screen's own check, which reports the missing terminal.
        assertFalse(host.top().findViewById(R.id.save_contact_button).isEnabled());
        host.tap(R.id.save_contact_button); // the screen's own check behind the greyed button
        assertEquals(s(R.string.cloudLink_contacts_terminalEmpty), ShadowToast.getTextOfLatestToast());
        host.type(R.id.add_contact_terminal, "7802");
        assertTrue(host.top().findViewById(R.id.save_contact_button).isEnabled());
        // Each row holds name, terminal, mail and the toast it must cause: a long repeated name, a
        // terminal of 128 '7' characters, a mail ending at '@', and a mail containing a space.
        // Every row must be refused, leaving the add screen open.
        String[][] refused = {
                {"李娜李娜李娜李娜李娜李娜李娜李娜李娜李娜李娜", "7802", "", s(R.string.cloudLink_contacts_nameToLong)},
                {"Liam Wu", new String(new char[128]).replace('\0', '7'), "", s(R.string.cloudLink_TerminalLength)},
                {"Liam Wu", "7802", "liam.wu@", s(R.string.cloudLink_emailError)},
                {"Liam Wu", "7802", "liam wu@example.com", s(R.string.cloudLink_emailError)}};
        for (String[] r : refused) {
            host.type(R.id.add_contact_name, r[0]);
            host.type(R.id.add_contact_terminal, r[1]);
            host.type(R.id.add_contact_mail, r[2]);
            host.tap(R.id.save_contact_button);
            // The message joins name and mail so a failing assertion shows which row it was.
            assertEquals(r[0] + r[2], r[3], ShadowToast.getTextOfLatestToast());
            assertTrue(host.top() instanceof AddContactActivity);
        }
        // The last refused row left a valid name and terminal 7802 in the fields, so fixing only
        // the mail makes this save succeed.
        host.type(R.id.add_contact_mail, "liam.wu@example.com");
        host.tap(R.id.save_contact_button);
        assertTrue(host.top() instanceof MainActivity);
        // A second contact with terminal 7802 is refused as a duplicate. The terminal typed with a
        // trailing space is refused the same way.
        addContact("Liam Woo", "7802", "");
        assertEquals(s(R.string.cloudLink_hasThisMenber), ShadowToast.getTextOfLatestToast());
        host.type(R.id.add_contact_terminal, "7802 ");
        host.tap(R.id.save_contact_button);
        assertEquals(s(R.string.cloudLink_hasThisMenber), ShadowToast.getTextOfLatestToast());
        shadowOf(host.top()).clickMenuItem(android.R.id.home); // Back arrow with data: save or not?
        host.tapText(s(R.string.cloudLink_contacts_noSave));
        assertTrue(host.top() instanceof MainActivity);
        // Only the first successful save was stored; both duplicates and the abandoned form left
        // nothing.
        assertEquals(1, ContactUtils.getAllContacts(app, null).size());
    }

    @Test
    public void localContactsAreGroupedByPinyinFirstLetter() {
        host.login("alice", "Alice@2024");
        String[] names = {"Zed", "李娜", "Leo", "安妮", "Ömer"};
        for (int i = 0; i < names.length; i++) {
            // Terminals 7810 to 7814, one per name, so no save is refused as a duplicate.
            addContact(names[i], "781" + i, "");
        }
        host.leaveAndReturn();
        host.tap(R.id.action_contacts);
        RecyclerView list = host.top().findViewById(R.id.rec_main);
        // Worked grouping: 安妮 goes under A and 李娜 under L by pinyin initials, Leo under L before
        // 李娜, and Zed under Z. Ömer, whose first letter is not A to Z, goes under #, placed last.
        assertEquals("[" + s(R.string.cloudLink_contacts_collectionContact) + "] [A] 安妮 [L] Leo 李娜 [Z] Zed [#] Ömer",
                rows(list));
    }

    @Test
    public void starSavesDirectoryContactAsFavouriteListedInContactsAndUnstarRemovesIt() {
        host.login("alice", "Alice@2024");
        host.tap(R.id.action_contacts);
        host.tapText(s(R.string.cloudLink_contacts_businessAddressBook));
        // rows is called for its layout: binding the last row of the first page asks for the next
        // page.
        rows(host.top().findViewById(R.id.rec_contact));
        host.settle(); // the end of the book reached: the second page holds 张伟
        rows(host.top().findViewById(R.id.rec_contact));
        host.tapText("张伟");
        menu(R.id.collection);
        assertEquals(s(R.string.cloudLink_contacts_collectionSuccess), ShadowToast.getTextOfLatestToast());
        // checkContacts with the contact's terminal, the account and the source tag confirms the
        // favourite was stored. The pinyin search key finds it by name as well.
        assertTrue(ContactUtils.checkContacts(app, "7746", "alice", "MailContact"));
        assertEquals("张伟", ContactUtils.getAllContacts(app, "zhangwei").get(0).getName());
        // Two backs close the detail screen and the address book, reaching the main screen.
        host.top().onBackPressed();
        host.settle();
        host.top().onBackPressed();
        host.settle();
        host.leaveAndReturn();
        RecyclerView favourites = host.top().findViewById(R.id.rec_main);
        assertEquals("[" + s(R.string.cloudLink_contacts_collectionContact) + "] [Z] 张伟", rows(favourites));
        host.tapText("张伟");
        assertTrue(host.top() instanceof ContactDetailActivity);
        menu(R.id.collection);
        // Starring the same contact again from its detail unstars it, and the stored favourite is
        // gone.
        assertFalse(ContactUtils.checkContacts(app, "7746", "alice", "MailContact"));
        host.top().onBackPressed();
        host.settle();
        host.leaveAndReturn();
        assertEquals("", rows(favourites)); // back to the menu of the Contacts tab
    }
}
