/*
 * Orders Contacts alphabetically by the uppercased first character of getIndex().
 */
package com.talnolin.cloundlink.utils.contact;

import com.talnolin.cloundlink.bean.contact.Contacts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 继承Comparator 实现通讯录联系人按拼音进行排序
 */
public class LetterComparator implements Comparator<Contacts> {

    /**
     * Only the first letter counts, so contacts with the same initial compare equal; a null on
     * either side also gives 0, and getIndex() must be non-empty.
     */
    public int compare(Contacts lhs, Contacts rhs) {
        if (lhs != null && rhs != null) {

            String lhsL = lhs.getIndex().substring(0, 1).toUpperCase();
            String rhsL = rhs.getIndex().substring(0, 1).toUpperCase();
            return lhsL.compareTo(rhsL);
        }
        return 0;
    }

    public static List<Contacts> getSortContacts() {
        ArrayList<Contacts> data = new ArrayList<>();
        Collections.sort(data, new LetterComparator());
        return data;
    }
}
