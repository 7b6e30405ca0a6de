/*
 * Single shared LiveData holding the contact list as ContactSection rows, so every observer sees
 * one list; the holder class builds it on the first getInstance call.
 */
package com.talnolin.cloundlink.bean.LiveData;

import androidx.lifecycle.MutableLiveData;

import com.talnolin.cloundlink.bean.contact.ContactSection;

import java.util.List;

public class ContactLiveData extends MutableLiveData<List<ContactSection>> {
    private static class Holder {
        public static final ContactLiveData INSTANCE = new ContactLiveData();
    }

    private ContactLiveData() {

    }

    public static ContactLiveData getInstance() {
        return ContactLiveData.Holder.INSTANCE;
    }
}
