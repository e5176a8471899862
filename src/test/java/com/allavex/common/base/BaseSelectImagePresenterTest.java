package com.allavex.common.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseSelectImagePresenterTest {

    public static class PickActivity extends BaseSelectImageActivity<BaseSelectImagePresenter<PickActivity>> {
        String singlePath;
        ImageView singleView;
        List<String> multiPaths;

        @Override
        public BaseSelectImagePresenter<PickActivity> newP() {
            return new BaseSelectImagePresenter<>();
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public void initView(Bundle savedInstanceState) {
        }

        @Override
        public void initData() {
        }

        @Override
        public void onSelectSingleSuc(String path, ImageView imageView) {
            singlePath = path;
            singleView = imageView;
        }

        @Override
        public void onSelectMultiImageSuc(List<String> pathList) {
            multiPaths = pathList;
        }
    }

    private static Uri picture(PickActivity activity, String name, byte[] bytes) {
        Uri uri = Uri.parse("content://pictures/" + name);
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        return uri;
    }

    @Test
    public void pickedPicturesAreCopiedToTheCacheAndReported() throws Exception {
        PickActivity activity = Robolectric.buildActivity(PickActivity.class).setup().get();
        byte[] first = {1, 2, 3};
        byte[] second = {4, 5};

        ClipData clip = ClipData.newRawUri(null, picture(activity, "a", first));
        clip.addItem(new ClipData.Item(picture(activity, "b", second)));
        Intent multi = new Intent();
        multi.setClipData(clip);
        activity.onActivityResult(BaseSelectImagePresenter.REQUEST_CODE_MUTLI_CHOOSE, Activity.RESULT_OK, multi);

        assertEquals(2, activity.multiPaths.size());
        assertArrayEquals(first, Files.readAllBytes(Paths.get(activity.multiPaths.get(0))));
        assertArrayEquals(second, Files.readAllBytes(Paths.get(activity.multiPaths.get(1))));

        ImageView avatar = new ImageView(activity);
        activity.getP().selectSinglePic(avatar);
        Intent single = new Intent().setData(picture(activity, "c", new byte[]{9}));
        activity.onActivityResult(BaseSelectImagePresenter.REQUEST_CODE_SINGLE_CHOOSE, Activity.RESULT_OK, single);
        assertArrayEquals(new byte[]{9}, Files.readAllBytes(Paths.get(activity.singlePath)));
        assertSame(avatar, activity.singleView);
    }

    @Test
    public void cancelledOrForeignResultsReportNothing() {
        PickActivity activity = Robolectric.buildActivity(PickActivity.class).setup().get();
        Intent data = new Intent().setData(picture(activity, "a", new byte[]{1}));

        activity.onActivityResult(BaseSelectImagePresenter.REQUEST_CODE_SINGLE_CHOOSE, Activity.RESULT_CANCELED, data);
        activity.onActivityResult(1, Activity.RESULT_OK, data);

        assertNull(activity.singlePath);
        assertNull(activity.multiPaths);
    }
}
