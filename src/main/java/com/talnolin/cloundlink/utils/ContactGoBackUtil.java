/*
 * Removes duplicate ContactSection entries while keeping first-occurrence order, judging
 * duplicates by ContactSection.equals; each contains call scans the growing result list.
 */
package com.talnolin.cloundlink.utils;

import com.talnolin.cloundlink.bean.contact.ContactSection;

import java.util.ArrayList;
import java.util.List;

public class ContactGoBackUtil {

    public static List<ContactSection> GoBack(List<ContactSection> list) {
        List<ContactSection> list2 = new ArrayList<>();
        for(ContactSection obj : list) {
            if(!list2.contains(obj)){
                list2.add(obj);
            }
        }
        return list2;
    }

}
