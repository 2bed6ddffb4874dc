package com.wm.priberix.pages.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The topics to choose for a post, as a user sees them. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicListJobTest {

    /** From the post page the user opens the topics: each row shows its picture, then its title with the views count under it; a tap picks the topic. */
    @Test
    public void pickTopicFromList() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View publish = AppStart.open("app://DMFocusPublishPage?pageStoreId=7007&pageVenderId=1");
        AppStart.touch(AppStart.tagged(publish, "rlTopic"));
        View page = AppStart.top();
        AppStart.see("No topic", "Summer salads", "1,204 views", "Weekend baking");
        View row = AppStart.textView(page, "Summer salads");
        while (!(row instanceof com.wm.priberix.pages.photo.view.TopicListItemView)) {
            row = (View) row.getParent();
        }
        View image = row.findViewById(R.id.niv), title = row.findViewById(R.id.tv_title), views = row.findViewById(R.id.tv_pv);
        assertTrue(image.getWidth() > 0 && title.getLeft() >= image.getRight() && views.getTop() >= title.getBottom());
        AppStart.tapRow(page, "Weekend baking");
        assertEquals(publish, AppStart.top());
        assertEquals("Weekend baking", ((TextView) AppStart.tagged(publish, "tvTopic")).getText().toString());
    }
}
