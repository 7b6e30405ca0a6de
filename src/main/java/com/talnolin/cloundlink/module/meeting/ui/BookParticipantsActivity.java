/*
 * Keeps the working list of participants in selectList and rebuilds the whole grid from it through
 * refresh after every change. onCreate copies the list it is given, the invite screen's result
 * replaces it, and tapping a delete mark removes one entry. onBackPressed is the only place that
 * returns the list to the caller.
 */
package com.talnolin.cloundlink.module.meeting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.adapter.meeting.BookParticipantsAdapter;
import com.talnolin.cloundlink.base.BaseActivity;
import com.talnolin.cloundlink.bean.contact.ContactSection;
import com.talnolin.cloundlink.module.login.manager.LoginManger;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.ContactGoBackUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * All participants picked for a booking, as a grid led by an add tile (opens InviteContactActivity)
 * and a remove tile (turns on the delete marks; tapping a mark drops that contact, but never the
 * user's own entry). Leaving returns the list as "book_conf_list_data" with RESULT_OK.
 */
public class BookParticipantsActivity extends BaseActivity {
    /**
     * Values given to the add and remove tiles' ContactSection entries so they can sit in the same
     * adapter list as the contacts.
     */
    private static final int PIC_ADD = 20;
    private static final int PIC_DELETE = 21;
    /**
     * The two action tiles come before the contacts in the adapter.
     */
    private static final int TILES = 2;

    /**
     * The screen's own copy of the participants. Adding or removing entries never changes the list
     * that came in the intent.
     */
    private List<ContactSection> selectList;
    private RecyclerView rec;
    /**
     * Flipped by the remove tile. It decides whether a tap on a contact's mark removes that
     * contact.
     */
    private boolean deleteMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_participants);
        List<ContactSection> list = (List<ContactSection>) getIntent().getSerializableExtra(Constant.BOOK_CONF_LIST_DATA);
        // A missing extra gives an empty list, so the grid still shows both tiles and the title
        // reads zero.
        selectList = list == null ? new ArrayList<>() : new ArrayList<>(list);
        initToolBar(findViewById(R.id.toolbar), true, "");
        rec = findViewById(R.id.rec);
        // Five tiles per row; the two action tiles take the first two cells.
        rec.setLayoutManager(new GridLayoutManager(this, 5));
        refresh();
    }

    /**
     * The adapter takes the delete mode in its constructor, so a new one is set on every change.
     */
    private void refresh() {
        // The count covers only the contacts; the two tiles are not counted.
        setTitle(String.format(getString(R.string.cloudLink_meeting_conferee), selectList.size()));
        BookParticipantsAdapter adapter = new BookParticipantsAdapter(R.layout.item_book_conf_list, this, deleteMode);
        List<ContactSection> data = new ArrayList<>();
        // Tiles go first, so contact i sits at adapter position i + 2. For example, position 4 is
        // selectList.get(2).
        data.add(new ContactSection(PIC_ADD, false));
        data.add(new ContactSection(PIC_DELETE, false));
        data.addAll(selectList);
        adapter.replaceData(data);
        adapter.setOnItemClickListener((a, view, position) -> {
            if (position == 0) {
                Intent intent = new Intent(this, InviteContactActivity.class);
                // Sends the current selection so the invite screen starts with it.
                intent.putExtra(Constant.BOOK_CONF_LIST_DATA, (Serializable) selectList);
                startActivityForResult(intent, Constant.BOOK_CONF_LIST);
            } else if (position == 1) {
                deleteMode = !deleteMode;
                refresh();
            }
        });
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // Ignores marks on the two tiles, and ignores any mark while delete mode is off.
            if (position < TILES || !deleteMode) {
                return;
            }
            ContactSection item = selectList.get(position - TILES);
            // The user's own entry is recognised by matching its UcAcc to the logged-in terminal;
            // it stays in the list even in delete mode.
            if (!TextUtils.equals(LoginManger.getInstance().getTerminal(), item.getLdapContactsInfo().getUcAcc())) {
                selectList.remove(item);
                refresh();
            }
        });
        rec.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled invite screen, or a result with no data, leaves the list unchanged.
        if (requestCode == Constant.BOOK_CONF_LIST && resultCode == RESULT_OK && data != null) {
            List<ContactSection> list = (List<ContactSection>) data.getSerializableExtra(Constant.BOOK_CONF_LIST_DATA);
            if (list != null) {
                selectList = ContactGoBackUtil.GoBack(list);
                refresh();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result is always RESULT_OK, even when nothing changed.
        setResult(RESULT_OK, new Intent().putExtra(Constant.BOOK_CONF_LIST_DATA, (Serializable) selectList));
        super.onBackPressed();
    }
}
