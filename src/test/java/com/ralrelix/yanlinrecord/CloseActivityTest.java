/*
 * Starts the closing screen directly and checks that the manifest declares it and that its empty
 * view shows the stopped-service message.
 */
package com.ralrelix.yanlinrecord;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.ralrelix.yanlinrecord.activity.CloseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloseActivityTest {

    /** Nothing in the app starts this screen; it is declared and shows its message when started. */
    @Test
    public void showsTheStoppedServiceMessage() {
        // The component pairs the package com.ralrelix.book with a class from another package, so
        // resolving it depends on the manifest's declaration.
        Intent intent = new Intent().setClassName("com.ralrelix.book", CloseActivity.class.getName());
        CloseActivity close = Robolectric.buildActivity(CloseActivity.class, intent).setup().get();
        assertTrue(close.getPackageManager().resolveActivity(intent, PackageManager.MATCH_ALL) != null);
        assertTrue(RecordFlow.shownText(close.findViewById(R.id.empty_view)).contains("软件已停止服务"));
    }
}
