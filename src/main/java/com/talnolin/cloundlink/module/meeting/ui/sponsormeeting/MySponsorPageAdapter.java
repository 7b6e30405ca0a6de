/*
 * Supplies the meeting pager's pages. With aux data on, page 0 is one reused AuxMeetingFragment,
 * the next page is a RemoteFragment, and the rest are SvcVideoFragment pages, for mPages + 2
 * pages; without aux data the aux page is left out, for mPages + 1. Remote and SVC fragments are
 * cached in mFragments, indexed with the aux page removed. refreshMemberListAndPage replaces the
 * members and page count, records whether the list grew or shrank, and calls notifyDataSetChanged.
 * getItemPosition then uses that record to choose which pages keep their fragment, and
 * instantiateItem pushes current data into each fragment the pager returns.
 */
package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.bean.meeting.MyTsdkCallInfo;
import com.talnolin.cloundlink.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MySponsorPageAdapter extends FragmentStatePagerAdapter {

    //成员增加
    private final int MEMBER_ADD = 1;
    //成员减少
    private final int MEMBER_REDUCE = -1;
    //成员无变化
    private final int MEMBER_NO_CHANGE = 0;
    //辅流
    private Fragment auxFragments;
    /**
     * Caches the remote and SVC fragments. The index is the pager position minus one when the aux
     * page exists, so in that case the array has one slot more than is used.
     */
    private Fragment[] mFragments;
    //页数
    private int mPages;

    /**
     * True for one refresh after the aux state flips. During that refresh every page is reported
     * as gone, because all positions shift by one.
     */
    private boolean fromAux = false;
    /**
     * Member count trend from the latest refresh, one of MEMBER_ADD, MEMBER_REDUCE or
     * MEMBER_NO_CHANGE, read by getItemPosition.
     */
    private int memberStatus = 0;
    //成员信息
    List<Member> memberList;
    private MyTsdkCallInfo myTsdkCallInfo;
    private Boolean isSVC;
    private Member watchMember;
    private boolean isAuxData;

    public MySponsorPageAdapter(FragmentManager fm, boolean isAux, List<Member> members, int pages, boolean isSVC, MyTsdkCallInfo info, Member member) {
        super(fm);
        if (isAux) {
            mFragments = new Fragment[pages + 2];
        } else {
            mFragments = new Fragment[pages + 1];
        }
        memberList = members;
        mPages = pages;
        this.isSVC = isSVC;
        isAuxData = isAux;
        myTsdkCallInfo = info;
        watchMember = member;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Checked first, so that after an aux flip no fragment stays at its old index.
        if (fromAux) {
            return PagerAdapter.POSITION_NONE;
        }
        // Pages not currently visible keep their fragment. A hidden RemoteFragment only receives a
        // copy of the new members.
        if (object instanceof LazyloadFragment && !((LazyloadFragment) object).getUserVisibleHint()) {
            if (object instanceof RemoteFragment) {
                ((RemoteFragment) object).refreshParams(isSVC, myTsdkCallInfo, watchMember, new ArrayList<>(memberList));
            }
            return PagerAdapter.POSITION_UNCHANGED;
        }

        if (object instanceof AuxMeetingFragment) {
            return PagerAdapter.POSITION_UNCHANGED;
        }

        if (object instanceof RemoteFragment) {
            RemoteFragment fragment = (RemoteFragment) object;
            List<Member> list = fragment.getMemberList();
            // A visible remote page with no members is rebuilt. Otherwise it is refreshed only
            // when its member count differs from the new list, and it is kept either way.
            if (list == null || list.isEmpty()) {
                return PagerAdapter.POSITION_NONE;
            }
            boolean changed = list.size() != memberList.size();
            if (changed) {
                fragment.refreshParams(isSVC, myTsdkCallInfo, watchMember, new ArrayList<>(memberList));
            }
            return PagerAdapter.POSITION_UNCHANGED;
        }
        if (object instanceof SvcVideoFragment) {
            List<Member> watchMembers = ((SvcVideoFragment) object).getWatchMembers();
            // For SVC pages the decision rests on the recorded trend. MEMBER_NO_CHANGE, and any
            // case not returned early, falls through to POSITION_NONE.
            switch (memberStatus) {
                case MEMBER_REDUCE:
                    // Counts how many distinct watched numbers are still in the new list. For
                    // example, watching A, B and C against a new list of A and C gives a count of
                    // 2 against 3, so the page is rebuilt; watching only A and C keeps it.
                    HashMap<String, Member> map = new HashMap<>();
                    for (Member member : watchMembers) {
                        if (!map.containsKey(member.getNumber())) {
                            map.put(member.getNumber(), member);
                        }
                    }
                    int count = 0;
                    for (Member member : memberList) {
                        if (map.containsKey(member.getNumber())) {
                            count++;
                        }
                    }
                    if (count == map.size()) {
                        return PagerAdapter.POSITION_UNCHANGED;
                    }
                    break;
                case MEMBER_ADD:
                    // When members were added, a page already watching three or more members is
                    // kept.
                    if (watchMembers.size() >= 3) {
                        return PagerAdapter.POSITION_UNCHANGED;
                    }
                    break;
                default:
            }
        }

        return PagerAdapter.POSITION_NONE;
    }

    public void refreshMemberListAndPage(boolean isAux, List<Member> members, int pages, boolean isSVC, MyTsdkCallInfo info, Member member) {
        LogUtil.logTagged("SVC Adapter", "refreshMemberListAndPage members.size == " + members.size() + "  memberList.size == " + memberList.size());
        // The trend must be computed before memberList is cleared, because afterwards both sizes
        // are the same.
        if (members.size() > memberList.size()) {
            memberStatus = MEMBER_ADD;
        } else if (members.size() < memberList.size()) {
            memberStatus = MEMBER_REDUCE;
        } else {
            memberStatus = MEMBER_NO_CHANGE;
        }
        memberList.clear();
        memberList.addAll(members);
        mPages = pages;
        this.isSVC = isSVC;
        myTsdkCallInfo = info;
        watchMember = member;
        int count = getCount();
        Fragment[] newFragments = new Fragment[count];
        if (isAuxData != isAux) {
            //辅流状态发生改变
            fromAux = true;
            isAuxData = isAux;
        } else {
            //辅流状态没有改变
            fromAux = false;
            // Cached fragments are copied over by index only when the aux state is unchanged and
            // the length differs. In every other case the new array starts empty and getItem
            // creates fragments as they are requested.
            if (mFragments.length != count) {
                for (int i = 0;i < count;i++) {
                    if (mFragments.length > i) {
                        newFragments[i] = mFragments[i];
                    }
                }
            }
        }
        mFragments = newFragments;
        //强制重回所有视图Fragment
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The base class may return a fragment it already holds without calling getItem, so
        // current data is pushed here in both cases.
        Object fragment = super.instantiateItem(container, position);
        if (fragment instanceof RemoteFragment) {
            ((RemoteFragment) fragment).refreshParams(isSVC, myTsdkCallInfo, watchMember, new ArrayList<>(memberList));
        }
        if (fragment instanceof SvcVideoFragment) {
            ((SvcVideoFragment) fragment).setMembers(memberList);
        }

        return fragment;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The aux fragment lives outside mFragments and is created once, then reused across
        // refreshes.
        if (isAuxData && position == 0) {
            if (null == auxFragments) {
                auxFragments = new AuxMeetingFragment();
            }
            return auxFragments;
        } else if ((isAuxData && position == 1) || (!isAuxData && position == 0)) {
            // Shifting by one maps pager position to cache index. For example, with aux on,
            // position 1 uses index 0 and position 2 uses index 1.
            if (isAuxData) {
                position -= 1;
            }
            // instanceof is false for an empty slot too, so a null or different fragment is
            // replaced.
            if (!(mFragments[position] instanceof RemoteFragment)) {
                mFragments[position] = new RemoteFragment(isSVC, myTsdkCallInfo, watchMember, memberList);
            }

            return mFragments[position];
        } else if ((isAuxData && position > 1) || (!isAuxData && position > 0)) {
            if (isAuxData) {
                position -= 1;
            }
            if (!(mFragments[position] instanceof SvcVideoFragment)) {
                // The SVC page receives its cache index, not its pager position.
                mFragments[position] = SvcVideoFragment.Companion.getInstance(memberList, position, myTsdkCallInfo);
            }
            return mFragments[position];
        }
        return mFragments[position];
    }

    @Override
    public int getCount() {
        // For example, an mPages of 3 gives 5 pages with aux and 4 without.
        if (isAuxData) {
            return mPages + 2;
        } else {
            return mPages + 1;
        }
    }
}
