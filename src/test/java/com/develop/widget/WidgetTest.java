/*
 * Robolectric tests for two widgets with no window behind them. Each test sizes its view to
 * 400x400 through layout(), then drives it by synthetic touches or by adapter notifications, and
 * asserts on what the view reports or shows.
 */
package com.develop.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.business.testsupport.AppTest;
import com.develop.widget.recycle.BaseRecyclerAdapter;
import com.develop.widget.recycle.WrapRecyclerView;
import com.develop.widget.seekbar.BubbleSeekBar;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;

public class WidgetTest extends AppTest {

    // Track 10..390 px for 100..500 in 4 steps: a tap at 30% snaps to 200, a drag to 90% to 500.
    @Test
    public void seekBarStepsAndReportsUserChanges() {
        // Worked numbers: x=124 is (124-10)/380 = 0.3 of the track, 100 + 0.3*400 = 220, which
        // snaps to the step 200. x=352 is 0.9 of the track, 460, which snaps to 500.
        BubbleSeekBar bar = new BubbleSeekBar(app());
        bar.getConfigBuilder().min(100).max(500).sectionCount(4).seekStepSection().touchToSeek().build();
        layout(bar);
        List<String> seen = new ArrayList<>();
        bar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            public void onProgressChanged(BubbleSeekBar b, int progress, float f, boolean fromUser) {
                seen.add(progress + " " + fromUser);
            }

            public void getProgressOnActionUp(BubbleSeekBar b, int progress, float f) {
                seen.add("up " + progress);
            }

            public void getProgressOnFinally(BubbleSeekBar b, int progress, float f, boolean fromUser) {
            }
        });
        // With touchToSeek set, ACTION_DOWN alone moves the thumb and reports a user change.
        touch(bar, MotionEvent.ACTION_DOWN, 124);
        touch(bar, MotionEvent.ACTION_MOVE, 352);
        // ACTION_UP at the same x reports only getProgressOnActionUp; the expected list has no
        // second "500 true".
        touch(bar, MotionEvent.ACTION_UP, 352);
        // A change made through setProgressByUser is reported with fromUser true, just as a touch
        // is.
        bar.setProgressByUser(300);
        assertEquals(Arrays.asList("200 true", "500 true", "up 500", "300 true"), seen);
    }

    @Test
    public void footerFollowsRowsThroughInnerNotifications() {
        WrapRecyclerView list = new WrapRecyclerView(app());
        list.setLayoutManager(new LinearLayoutManager(app()));
        // Without an item animator, a removed row is detached at once instead of lingering as a
        // child while it animates out, so shown() sees only live rows.
        list.setItemAnimator(null);
        TextView foot = new TextView(app());
        foot.setText("end");
        // The footer is added before setAdapter.
        list.addFootView(foot);
        List<String> rows = new ArrayList<>(Arrays.asList("a"));
        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(app(), rows) {
            protected int getLayoutId() {
                return android.R.layout.simple_list_item_1;
            }

            protected void convert(ViewHolder holder, String item, int position) {
                ((TextView) holder.itemView).setText(item);
            }
        };
        list.setAdapter(adapter);
        assertEquals("a,end,", shown(list));
        rows.add("b");
        // Only the inner adapter is notified; the expected text shows that the list picks up the
        // change and keeps the footer last.
        adapter.notifyItemInserted(1);
        assertEquals("a,b,end,", shown(list));
        rows.remove(0);
        adapter.notifyItemRemoved(0);
        assertEquals("b,end,", shown(list));
        rows.add("c");
        adapter.notifyDataSetChanged();
        assertEquals("b,c,end,", shown(list));
    }

    private static void layout(View v) {
        // No window lays the view out in a test, so it is measured and placed here by hand.
        // shown() calls this again, so that the RecyclerView applies pending adapter updates
        // before its children are read.
        v.measure(makeMeasureSpec(400, EXACTLY), makeMeasureSpec(400, EXACTLY));
        v.layout(0, 0, 400, 400);
    }

    private static void touch(View v, int action, float x) {
        // The arguments are downTime 0, eventTime 0, the action, x, y=20 and no meta state.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 20, 0));
    }

    /**
     * Each child's text is followed by a comma, so one row "a" plus the footer gives "a,end,".
     */
    private static String shown(WrapRecyclerView list) {
        layout(list);
        String s = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            s += ((TextView) list.getChildAt(i)).getText() + ",";
        }
        return s;
    }
}
