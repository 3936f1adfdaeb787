/*
 * Reads every phone-number row from the device contacts provider and turns each into a
 * PhoneContactBean that holds the number without spaces, the display name and an uppercase index
 * letter. getContacts walks the cursor and calls getSortLetter for each row, which uses the
 * CharacterParser singleton set up in the constructor. The context is held through a SoftReference
 * and must still be reachable when getContacts runs. Results go into one list per instance, so
 * repeated calls append to the same list that an earlier call returned.
 */
package com.talretix.onehourteacher.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.PhoneContactBean;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * 联系人获取工具类
 */
public class ContactUtil {
	/**
	 * Column order here fixes the cursor indexes used in getContacts: 0 name, 1 number, 2 photo
	 * id, 3 contact id.
	 */
	private static final String[] projection = { Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID };

	private CharacterParser characterParser;
	private SoftReference<Context> contextRef;
	private ArrayList<String> names = new ArrayList<String>();
	private ArrayList<String> letters = new ArrayList<String>();
	private ArrayList<Bitmap> photos = new ArrayList<Bitmap>();
	private ArrayList<PhoneContactBean> contacts;

	public ContactUtil(Context context) {
		contextRef = new SoftReference<Context>(context);
		contacts = new ArrayList<PhoneContactBean>();
		characterParser=CharacterParser.getInstance();
	}

	/**
	 * 获取手机联系人
	 * 
	 * @return 联系人列表
	 */
	public ArrayList<PhoneContactBean> getContacts() {
		ContentResolver resolver = contextRef.get().getContentResolver();
		Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, projection, null, null, null);
		if (phoneCursor != null) {
			PhoneContactBean contact = null;// 联系人实体
			while (phoneCursor.moveToNext()) {
				String phoneNumber = phoneCursor.getString(1); // 得到手机号码
				// Rows whose number is null, or empty once spaces are removed, are skipped, so no
				// bean gets an empty phone; for example "12 34" is stored as "1234".
				if (phoneNumber != null)
					phoneNumber = phoneNumber.replace(" ", "");
				// 当手机号码为空或者为空字段 跳过当前循环
				if (TextUtils.isEmpty(phoneNumber))
					continue;
				String contactName = phoneCursor.getString(0); // 联系人姓名
				Long contactid = phoneCursor.getLong(3); // 得到联系人ID

				// 得到联系人头像Bitamp
				Bitmap contactPhoto = null;
				// 得到联系人头像ID
				Long photoid = phoneCursor.getLong(2);
				// 得到联系人头像Bitamp
				if (photoid > 0) {
					// A photo id above zero means the contact has a photo, which is read through
					// the contact URI built from the contact id; any other value falls back to the
					// head_bg drawable.
					Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactid);
					InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri);
					try {
						contactPhoto = BitmapFactory.decodeStream(input);
					} finally {
						if (input != null) {
							try {
								input.close();
							} catch (IOException e) {
							}
						}
					}
				} else {
					contactPhoto = BitmapFactory.decodeResource(contextRef.get().getResources(), R.drawable.head_bg);
				}
				
                contact=new PhoneContactBean();
                contact.setPhone(phoneNumber);
                contact.setDisPlayName(contactName);
                contact.setSortLetters(getSortLetter(contactName));
				contacts.add(contact);

			}
			phoneCursor.close();
		}
		return contacts;
	}

	/**
	 * 获得联系人姓名转换后的拼音首字母
	 * 
	 * @param contactName
	 * @return
	 */
	private String getSortLetter(String contactName) {
		// Empty names, and spellings that do not start with A to Z, get "#": a spelling starting
		// with "z" gives "Z", one starting with "1" gives "#".
		String sortLetter = "#";
		if (TextUtils.isEmpty(contactName))
			return sortLetter;
		sortLetter = characterParser.getSpelling(contactName).substring(0, 1).toUpperCase();
		if (!sortLetter.matches("[A-Z]"))
			sortLetter = "#";
		return sortLetter;
	}

}
