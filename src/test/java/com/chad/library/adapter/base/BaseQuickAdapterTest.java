package com.chad.library.adapter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The adapter rules the lists rest on: the data list is the caller's own, the count is the data
 * rows (or the empty view alone), and clicks on a row or a row's child report the row's position.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseQuickAdapterTest {

    static class TextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        TextAdapter(List<String> data) {
            super(android.R.layout.simple_list_item_2, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(android.R.id.text1, item).addOnClickListener(android.R.id.text1);
        }
    }

    @Test
    public void dataIsKeptByReferenceAndCountedAlone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> data = new ArrayList<>(Arrays.asList("a", "b", "c"));
        TextAdapter adapter = new TextAdapter(data);
        assertSame(data, adapter.getData());
        assertEquals(3, adapter.getItemCount());

        adapter.addData(0, "z");
        assertEquals("z", data.get(0));
        adapter.remove(0);
        adapter.remove(0);
        assertEquals(Arrays.asList("b", "c"), data);
        assertEquals(2, adapter.getItemCount());

        adapter.setEmptyView(new View(activity));
        assertEquals(2, adapter.getItemCount());
        adapter.setNewData(null);
        assertEquals(0, adapter.getData().size());
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void clicksReportTheRowPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        final TextAdapter adapter = new TextAdapter(new ArrayList<>(Arrays.asList("a", "b", "c")));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        final int[] clicked = {-1, -1};
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                clicked[0] = position;
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                clicked[1] = position;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        TextView second = recyclerView.getChildAt(1).findViewById(android.R.id.text1);
        assertEquals("b", second.getText().toString());
        second.performClick();
        recyclerView.getChildAt(2).performClick();
        assertEquals(2, clicked[0]);
        assertEquals(1, clicked[1]);
    }
}
