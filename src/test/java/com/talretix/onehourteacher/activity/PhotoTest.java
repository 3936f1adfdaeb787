/*
 * Robolectric tests for the photo screens: picking device pictures on the photo wall, uploading
 * them to the test backend, and browsing, deleting and adding photos on the course and album
 * screens. The nested Media provider stands in for the device's media store and serves the files
 * that phoneWithPictures copies into a camera folder. Each test builds its activities directly, so
 * results are handed back by hand with receiveResult and new intents with newIntent. Server state
 * is checked through Backend.start().store, and screens that load in the background are polled
 * with Backend.waitFor.
 */
package com.talretix.onehourteacher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talretix.onehourteacher.Backend;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.morephoto.PhotoAlbumActivity;
import com.talretix.onehourteacher.morephoto.PhotoWallActivity;
import com.talretix.onehourteacher.morephoto.VideoWallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.talretix.onehourteacher.activity.CertificateTest.jpeg;
import static com.talretix.onehourteacher.activity.CertificateTest.next;
import static com.talretix.onehourteacher.activity.CertificateTest.text;
import static com.talretix.onehourteacher.activity.CertificateTest.user;
import static com.talretix.onehourteacher.activity.CertificateTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
    /**
     * Runs before every test so each one talks to the test backend.
     */
    @Before
    public void pointAppAtBackend() throws Exception {
        Backend.start();
    }


    /** The device's media store: the files a test puts on the phone, oldest first, with the columns asked for. */
    public static class Media extends ContentProvider {
        /**
         * Static, so every query reads the list from the last phoneWithPictures call; a row's _id
         * is the file's index in this whole list, not its index among rows of one kind.
         */
        static final List<File> files = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Without a projection, a fixed set of media columns is returned so callers that pass
            // null still find the path, id and size columns.
            String[] cols = projection != null ? projection : new String[]{"_id", "title", "album", "artist",
                    "_display_name", "mime_type", "_data", "duration", "_size"};
            MatrixCursor c = new MatrixCursor(cols);
            // One provider answers both image and video queries: a URI containing "video" keeps
            // only .mp4 files, and any other URI keeps the rest. With files p0.jpg, p1.jpg and
            // lesson.mp4, an image query returns ids 0 and 1 and a video query returns one row
            // with id 2.
            boolean video = uri.toString().contains("video");
            for (int i = 0; i < files.size(); i++) {
                File f = files.get(i);
                if (video != f.getName().endsWith(".mp4")) continue;
                Object[] row = new Object[cols.length];
                for (int k = 0; k < cols.length; k++) {
                    // _data gets the absolute path; _id, duration and _size all get the file's
                    // index as a long; every other column, such as title or mime_type, gets the
                    // file name.
                    row[k] = cols[k].equals("_data") ? f.getAbsolutePath() : cols[k].equals("_id") || cols[k].equals("duration")
                            || cols[k].equals("_size") ? (Object) (long) i : f.getName();
                }
                c.addRow(row);
            }
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Puts pictures into a camera folder on the device and registers the media store. */
    static List<File> phoneWithPictures(int n) throws Exception {
        // Clearing first matters because the list is static and shared by all tests; otherwise
        // pictures from an earlier test would appear in this one.
        Media.files.clear();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        dir.mkdirs();
        for (int i = 0; i < n; i++) {
            File f = new File(dir, "p" + i + ".jpg");
            // Each picture is a file from CertificateTest.jpeg moved into DCIM as p0.jpg, p1.jpg
            // and so on, so all pictures share one parent folder.
            jpeg().renameTo(f);
            Media.files.add(f);
        }
        // Registered under the media store's authority, so queries on MediaStore URIs reach
        // Media.query; calling this again re-registers the provider.
        Robolectric.setupContentProvider(Media.class, "media");
        return Media.files;
    }

    /**
     * Builds a new cell view from the adapter instead of finding the one on screen, then clicks
     * its inner layout; the counts checked after a tap depend on the click handler bound to that
     * layout.
     */
    static void tapCell(GridView grid, int position) {
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.photo_wall_item_layout).performClick();
    }

    /**
     * One flow across several screens: upload two pictures, see them on the course screen, delete
     * one in the album, then upload another from the course screen's add cell.
     */
    @Test
    public void uploadsPicturesPickedOnThePhotoWallThenBrowsesAndDeletesThem() throws Exception {
        String phone = "13810090301";
        Robolectric.buildActivity(MainActivity.class, Backend.login(phone)).setup(); // the app's start after log-in
        List<File> pics = phoneWithPictures(2);
        MyPhotosActivity upload = Robolectric.buildActivity(MyPhotosActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyPhotosActivity.class)).setup().get();
        GridView uploadGrid = (GridView) upload.findViewById(R.id.lv_shangChuanTuPian);
        // Clicking the first upload cell opens a popup; its first grid item leads to the photo
        // wall.
        uploadGrid.performItemClick(null, 0, 0);
        ((AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        // Peeking leaves the intent queued for next, and keeps it so receiveResult can match the
        // wall's result to this request.
        Intent wallIntent = shadowOf(upload).peekNextStartedActivityForResult().intent;
        PhotoWallActivity wall = next(upload, PhotoWallActivity.class);
        GridView grid = (GridView) wall.findViewById(R.id.all_photos_gv);
        assertEquals(2, grid.getAdapter().getCount());
        // The provider lists p0 then p1, but the wall shows p1 first, so the newest picture leads
        // the grid.
        assertEquals(pics.get(1).getAbsolutePath(), grid.getAdapter().getItem(0));
        tapCell(grid, 0);
        tapCell(grid, 1);
        assertEquals("2", text(wall, R.id.selected_photo_count));
        wall.findViewById(R.id.bottom_layout).performClick();
        assertTrue(wall.isFinishing());
        // Robolectric does not pass results between activities built separately, so the wall's
        // result intent is handed to the upload screen here.
        shadowOf(upload).receiveResult(wallIntent, Activity.RESULT_OK, shadowOf(wall).getResultIntent());
        Backend.waitFor(() -> { // the app spaces the uploads 300 ms apart
            // Each poll moves the main looper forward 300 ms, so the spaced uploads get to run one
            // after another until the toast reports 2/2.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            return "上传完成2/2".equals(ShadowToast.getTextOfLatestToast());
        });
        String tid = String.valueOf(user(phone).get("yongHuId"));
        assertEquals(2, Backend.start().store.find("photos", "laoShiId", tid).size());

        CoursePictureActivity course = Robolectric.buildActivity(CoursePictureActivity.class).setup().get();
        Backend.waitFor(() -> course.gridView.getAdapter() != null && course.gridView.getAdapter().getCount() == 3); // two photos and the add cell
        // Position 1 is the second photo; the viewer must start at index 1 with the same URL the
        // store holds for the second photo.
        course.gridView.performItemClick(null, 1, 1);
        Intent view = shadowOf(course).getNextStartedActivity();
        assertEquals(1, view.getIntExtra("position", -1));
        assertEquals(Backend.start().store.find("photos", "laoShiId", tid).get(1).get("laoShiTuPianUrl"),
                view.getStringArrayListExtra("urlList").get(1));

        upload.findViewById(R.id.tv_Top_Event).performClick();
        MyAlbumActivity album = next(upload, MyAlbumActivity.class);
        ViewPager pager = (ViewPager) album.findViewById(R.id.viewPager_viewpager);
        Backend.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // The first stored photo is remembered; paging to index 1 and deleting must leave it as
        // the only remaining row.
        Object kept = Backend.start().store.find("photos", "laoShiId", tid).get(0).get("tuPianId");
        pager.setCurrentItem(1); // pages to the second photo, which the delete removes
        album.findViewById(R.id.tv_Top_Event).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> Backend.start().store.find("photos", "laoShiId", tid).size() == 1);
        assertEquals(kept, Backend.start().store.find("photos", "laoShiId", tid).get(0).get("tuPianId"));
        Backend.waitFor(() -> pager.getAdapter().getCount() == 1);

        // After two photos at positions 0 and 1, the add cell sits at position 2.
        course.gridView.performItemClick(null, 2, 2); // the add cell opens the photo wall; the picked photo is uploaded
        Intent courseWall = shadowOf(course).peekNextStartedActivityForResult().intent;
        PhotoWallActivity picker = next(course, PhotoWallActivity.class);
        tapCell((GridView) picker.findViewById(R.id.all_photos_gv), 0);
        picker.findViewById(R.id.bottom_layout).performClick();
        shadowOf(course).receiveResult(courseWall, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The course grid still holds the two photos it loaded before the album deletion, so one
        // new upload makes four cells with the add cell, while the store holds two photos: the one
        // kept plus the new one.
        Backend.waitFor(() -> course.gridView.getAdapter().getCount() == 4);
        assertEquals(2, Backend.start().store.find("photos", "laoShiId", tid).size());
    }

    /**
     * With totalNum 1, a second tap is refused with a toast; the folder list then switches the
     * wall to DCIM, and the preview shows only the chosen picture.
     */
    @Test
    public void photoWallLimitsTheChoiceSwitchesFoldersAndPreviews() throws Exception {
        Backend.login("13810090302");
        List<File> pics = phoneWithPictures(3);
        ActivityController<PhotoWallActivity> c = Robolectric.buildActivity(PhotoWallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoWallActivity.class).putExtra("totalNum", 1)).setup();
        PhotoWallActivity wall = c.get();
        GridView grid = (GridView) wall.findViewById(R.id.all_photos_gv);
        tapCell(grid, 0);
        tapCell(grid, 1);
        assertEquals("不能超过1张", ShadowToast.getTextOfLatestToast());

        wall.findViewById(R.id.title_select).performClick();
        PhotoAlbumActivity albums = next(wall, PhotoAlbumActivity.class);
        ListView folders = (ListView) albums.findViewById(R.id.album_lv);
        // Two entries for three pictures in one folder; entry 1 is the DCIM folder, whose path
        // comes back in the intent.
        assertEquals(2, folders.getAdapter().getCount());
        folders.performItemClick(null, 1, 1);
        Intent back = shadowOf(albums).getNextStartedActivity();
        assertEquals(pics.get(0).getParent(), back.getStringExtra("folderPath"));
        // The album screen answers with a started activity rather than a result, so that intent is
        // delivered to the wall as a new intent.
        c.newIntent(back);
        assertEquals("DCIM", text(wall, R.id.title_retail));
        assertEquals(3, grid.getAdapter().getCount());

        tapCell(grid, 2);
        wall.findViewById(R.id.preview_bt).performClick();
        ViewPagerActivity viewer = next(wall, ViewPagerActivity.class);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.vp_pictures);
        // The preview pages through the selected pictures only: one page, titled 1/1.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.tv_Top_Title)).getText().toString());
    }

    /**
     * The wall opens with an empty grid, then a picture added while it is open shows up once the
     * folder is picked again.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as on a phone, the album's missing "recent" cover (null path) decodes to nothing
    public void photoWallOpensEmptyOnAPhoneWithoutPicturesThenShowsAFolder() throws Exception {
        phoneWithPictures(0);
        ActivityController<PhotoWallActivity> c = Robolectric.buildActivity(PhotoWallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoWallActivity.class)).setup();
        PhotoWallActivity wall = c.get();
        GridView grid = (GridView) wall.findViewById(R.id.all_photos_gv);
        assertEquals(0, grid.getAdapter().getCount());

        // Media.files is static, so the registered provider already serves this new picture when
        // the album list queries it.
        List<File> pics = phoneWithPictures(1); // a picture is taken meanwhile
        wall.findViewById(R.id.title_select).performClick();
        PhotoAlbumActivity albums = next(wall, PhotoAlbumActivity.class);
        ((ListView) albums.findViewById(R.id.album_lv)).performItemClick(null, 1, 1);
        c.newIntent(shadowOf(albums).getNextStartedActivity());
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(pics.get(0).getAbsolutePath(), grid.getAdapter().getItem(0));
    }

    /**
     * Three screens in one test: the viewer's page counter, the video wall's list, and the single
     * picture screen.
     */
    @Test
    public void viewerPagesThroughServerPicturesAndVideoWallListsVideos() throws Exception {
        List<File> files = phoneWithPictures(1);
        File video = new File(files.get(0).getParent(), "lesson.mp4");
        jpeg().renameTo(video);
        // The video goes into the shared provider list, so it is returned only for video URIs and
        // gets id 1 there.
        files.add(video);
        ArrayList<String> urls = new ArrayList<>();
        urls.add("http://203.0.113.10:8080/onehour_gateway/files/a.png");
        urls.add("http://203.0.113.10:8080/onehour_gateway/files/b.png");
        ViewPagerActivity viewer = Robolectric.buildActivity(ViewPagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ViewPagerActivity.class)
                        .putExtra("urlList", urls).putExtra("position", 1)).setup().get();
        // Starting at position 1 of two URLs shows 2/2; turning to page 0 shows 1/2, so the title
        // is the 1-based page over the count.
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_Top_Title)).getText().toString());
        ((ViewPager) viewer.findViewById(R.id.vp_pictures)).setCurrentItem(0);
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.tv_Top_Title)).getText().toString());

        VideoWallActivity videos = Robolectric.buildActivity(VideoWallActivity.class).setup().get();
        // The video list is filled through work posted to the main looper, so the looper is run
        // before reading it.
        ShadowLooper.idleMainLooper();
        assertEquals(video.getAbsolutePath(), videos.getList().get(0).getPath());
        assertEquals("视频", text(videos, R.id.title_retail));

        SimplePictureActivity one = Robolectric.buildActivity(SimplePictureActivity.class,
                new Intent().putExtra("simplepicture", urls.get(0))).setup().get();
        assertTrue(one.findViewById(R.id.big_pho_tu).getVisibility() == View.VISIBLE);
    }
}
