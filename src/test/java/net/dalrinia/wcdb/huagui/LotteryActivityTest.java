/*
 * Robolectric tests for the huagui sketchpad, the CustomView inside LotteryActivity. open logs in,
 * goes through MainActivity's chart button and waits until the table in BaseApp's lottery_Data is
 * filled and the pad has a width. It then draws one frame, so later touches meet a pad that is
 * laid out and drawn. Strokes are made by dispatching touch events and read back from the pad's
 * sketchPadBean undo stack. The table, the cell marks in myPoin and the static pen colour and size
 * live outside the activity, so they are also checked across settings changes and a second visit.
 */
package net.dalrinia.wcdb.huagui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dalrinia.wcdb.AppRun;
import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseApp;
import net.dalrinia.wcdb.ui.activitys.huagui.activity.LotteryActivity;
import net.dalrinia.wcdb.ui.activitys.huagui.activity.SettingActivity;
import net.dalrinia.wcdb.ui.activitys.huagui.data.CurveCtl;
import net.dalrinia.wcdb.ui.activitys.huagui.data.LineCtl;
import net.dalrinia.wcdb.ui.activitys.huagui.data.OvaluCtl;
import net.dalrinia.wcdb.ui.activitys.huagui.data.PenuCtl;
import net.dalrinia.wcdb.ui.activitys.huagui.data.RectuCtl;
import net.dalrinia.wcdb.ui.activitys.huagui.i.ISketchpadDraw;
import net.dalrinia.wcdb.ui.activitys.huagui.view.CustomView;
import net.dalrinia.wcdb.ui.activitys.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;

/** The trend-chart sketchpad: the table loaded from the stand-in, strokes drawn by touch, undo and redo. */
@RunWith(RobolectricTestRunner.class)
public class LotteryActivityTest {

    /**
     * Set by open; every test calls open before the other helpers, which all use these fields.
     */
    private LotteryActivity lottery;
    private CustomView pad;

    @Before
    public void setUp() {
        AppRun.backend();
    }

    /** From the Main tab's chart button, as a member opens it, until the table is loaded and drawn once. */
    private void open(String phone) {
        // The login comes first because the chart button is waited for until it becomes visible,
        // and that is checked from the member's account.
        AppRun.login(phone);
        MainActivity main = AppRun.open(MainActivity.class, null);
        View chart = main.findViewById(R.id.main_huagui_btn);
        AppRun.until(() -> chart.getVisibility() == View.VISIBLE);
        chart.performClick();
        lottery = (LotteryActivity) AppRun.next(main);
        pad = (CustomView) lottery.findViewById(R.id.lottery_custom_view);
        // A filled first column in row 39 marks the loaded table, and a non-zero width is needed
        // because frame creates a bitmap of the pad's size.
        AppRun.until(() -> BaseApp.getApplicationObject().lottery_Data[39][0] != null && pad.getWidth() > 0);
        frame();
    }

    /** Draws the sketchpad once, as the screen does. */
    private void frame() {
        // The frame is drawn into an off-screen bitmap of the pad's current size.
        pad.draw(new Canvas(Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Each event uses the same time for down and event time, with no meta state.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        // One midpoint move lies between the press and the end; drag(100, 200, 250, 500) passes
        // through (175, 350).
        touch(MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
        touch(MotionEvent.ACTION_MOVE, x2, y2);
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    private void click(int id) {
        lottery.findViewById(id).performClick();
    }

    private List<ISketchpadDraw> strokes() {
        // The undo stack holds the strokes that are currently drawn.
        return pad.sketchPadBean.getM_undoStack();
    }

    @Test
    public void sketchOnTheLoadedTableIsUndoneRedoneAndKept() {
        open("13800060101");
        String[][] table = BaseApp.getApplicationObject().lottery_Data;
        // newest draw on the last data row: issue, sum of the first four digits, seven digits; then the coming issues
        assertTrue(table[39][2].matches("\\d") && table[39][8].matches("\\d"));
        // The row after the last data row already holds the coming issue, numbered one above row
        // 39's.
        assertEquals(Long.parseLong(table[39][0]) + 1, Long.parseLong(table[40][0]));

        click(R.id.lottery_line_btn);
        drag(100, 200, 250, 500);
        drag(120, 300, 200, 700);
        assertEquals(2, strokes().size());
        click(R.id.lottery_undo_btn);
        assertEquals(1, strokes().size());
        // Undo moves the removed stroke onto the redo stack.
        assertEquals(1, pad.sketchPadBean.getM_redoStack().size());
        ISketchpadDraw last = pad.sketchPadBean.getM_redoStack().get(0);
        click(R.id.lottery_redo_btn);
        // Redo puts back the very same stroke object, at index 1.
        assertEquals(last, strokes().get(1));
        assertTrue(pad.sketchPadBean.getM_redoStack().isEmpty());
        // undo after redo takes the same stroke off again
        click(R.id.lottery_undo_btn);
        assertEquals(last, pad.sketchPadBean.getM_redoStack().get(0));
        // a new stroke ends what can be redone
        drag(140, 300, 220, 600);
        click(R.id.lottery_redo_btn);
        // The redo stack was emptied by the new stroke, so redo changes nothing: two strokes
        // remain and the undone one is gone.
        assertEquals(2, strokes().size());
        assertFalse(strokes().contains(last));

        // a new colour scheme from the settings redraws the table under the same sketch
        // another row grouping redraws the table under the same sketch
        List<ISketchpadDraw> kept = new ArrayList<>(strokes());
        click(R.id.lottery_style_btn);
        assertEquals(kept, strokes());
    }

    @Test
    public void theTypeButtonLoadsThePl5Table() {
        open("13800060107");
        // The type button swaps the table in lottery_Data for the pl5 draws; the reload is
        // asynchronous, hence the wait.
        click(R.id.lottery_type_btn);
        String[][] table = BaseApp.getApplicationObject().lottery_Data;
        AppRun.until(() -> table[39][0] != null);
        // five digits a draw
        assertTrue(table[39][6].matches("\\d"));
        // With five digits in columns 2 to 6, column 7 stays null, whereas seven-digit rows fill
        // columns up to 8.
        assertEquals(null, table[39][7]);
        assertEquals("排列五画规", ((TextView) lottery.findViewById(R.id.lottery_title_tv)).getText().toString());
        // The pad is drawn again so the new table is in place before the next stroke.
        frame();
        click(R.id.lottery_line_btn);
        drag(100, 200, 250, 500);
        assertEquals(1, strokes().size());
    }

    @Test
    public void eachToolDrawsItsShape() throws Exception {
        open("13800060102");
        // Each pair is a tool button and the stroke class it must produce; circle and dot both
        // give OvaluCtl.
        Object[][] tools = {{R.id.lottery_pen_btn, PenuCtl.class}, {R.id.lottery_line_btn, LineCtl.class},
                {R.id.lottery_curve_btn, CurveCtl.class}, {R.id.lottery_circle_btn, OvaluCtl.class},
                {R.id.lottery_dot_btn, OvaluCtl.class}, {R.id.lottery_rect_btn, RectuCtl.class}};
        for (Object[] tool : tools) {
            // The tool row is reopened before each pick, because with the default style picking a
            // tool closes it.
            click(R.id.lottery_tools_btn);
            click((Integer) tool[0]);
            drag(100, 200, 250, 400);
            // The class of the newest stroke shows which tool drew it.
            assertEquals(tool[1], strokes().get(strokes().size() - 1).getClass());
        }
        assertEquals(6, strokes().size());
        // a pen loop that ends where it began is kept as well
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        touch(MotionEvent.ACTION_MOVE, 250, 400);
        touch(MotionEvent.ACTION_UP, 100, 200);
        // A loop that ends on its start point still counts as a stroke, making seven.
        assertEquals(7, strokes().size());
        click(R.id.lottery_clear_btn);
        assertTrue(strokes().isEmpty());
    }

    @Test
    public void strokesPastTheUndoLimitStayWhenACellIsMarked() throws Exception {
        open("13800060108");
        click(R.id.lottery_circle_btn);
        // 201 circles are drawn, one more than the undo stack keeps.
        for (int i = 0; i < 201; i++) {
            drag(300, 200, 400, 300);
        }
        // The undo stack stops at 200 strokes.
        assertEquals(200, strokes().size());
        touch(MotionEvent.ACTION_DOWN, 200, 300);
        touch(MotionEvent.ACTION_UP, 200, 300);
        // mCanvs is the pad's private chart canvas, read by reflection.
        Canvas chart = (Canvas) AppRun.field(pad, "mCanvs");
        // After the tap marks a cell and redraws the chart, its shadow must count 201 oval paints,
        // one more than the undo stack holds.
        assertEquals(201, ((ShadowLegacyCanvas) Shadow.extract(chart)).getOvalPaintHistoryCount());
    }

    @Test
    public void aLineSnapsToAMarkedCell() throws Exception {
        open("13800060103");
        // a tap on a cell marks it
        touch(MotionEvent.ACTION_DOWN, 200, 300);
        touch(MotionEvent.ACTION_UP, 200, 300);
        List<String> marks = BaseApp.getApplicationObject().myPoin;
        assertEquals(1, marks.size());
        // Each mark is stored as "x-y", and the two parts give the marked cell's point.
        String[] mark = marks.get(0).split("-");
        float mx = Float.parseFloat(mark[0]);
        float my = Float.parseFloat(mark[1]);
        // Marking a cell adds no stroke.
        assertTrue(strokes().isEmpty());

        click(R.id.lottery_line_btn);
        // The line starts 15 and 12 pixels off the mark, so an unchanged start would not match the
        // mark's offset.
        drag(mx + 15, my + 12, mx + 150, my + 300);
        LineCtl line = (LineCtl) strokes().get(0);
        float sx = (Float) AppRun.field(line, "startx");
        float sy = (Float) AppRun.field(line, "starty");
        // The start point moved from where the touch began, so it was snapped.
        assertNotEquals(mx + 15, sx, 0.01f);
        // After snapping, the start is offset from the mark by the same amount on both axes.
        assertEquals(sx - mx, sy - my, 0.01f);
        // a second tap on the marked cell takes the mark away
        touch(MotionEvent.ACTION_DOWN, 200, 300);
        touch(MotionEvent.ACTION_UP, 200, 300);
        assertTrue(marks.isEmpty());
    }

    /** Opens huagui's SettingActivity from the chart's settings button. */
    private SettingActivity settings() {
        click(R.id.lottery_setting_btn);
        // AppRun.next returns the SettingActivity that the settings button started.
        return (SettingActivity) AppRun.next(lottery);
    }

    /** SettingActivity has finished: its result reaches the chart. */
    private void back(SettingActivity setting) {
        // The result is handed over only once SettingActivity is finishing.
        assertTrue(setting.isFinishing());
        Intent intent = new Intent(lottery, SettingActivity.class);
        // The test delivers the result itself, cancelled and with no data, matched by an intent
        // aimed at SettingActivity.
        Shadows.shadowOf(lottery).receiveResult(intent, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void settingsAreStoredReadBackAndKeepTheSketch() throws Exception {
        open("13800060105");
        click(R.id.lottery_line_btn);
        drag(100, 200, 250, 500);
        SettingActivity setting = settings();
        // Picks mode 5, style 2 and the second curve option, then leaves through the back row.
        setting.findViewById(R.id.ll_mode_5).performClick();
        setting.findViewById(R.id.ll_style_2).performClick();
        setting.findViewById(R.id.ll_quxian_2).performClick();
        setting.findViewById(R.id.ll_setting_back).performClick();
        back(setting);
        // Changing these settings keeps the sketch that was drawn before.
        assertEquals(1, strokes().size());

        // style 2: the tool row stays open after a pick; straight "curves"
        click(R.id.lottery_tools_btn);
        click(R.id.lottery_curve_btn);
        assertEquals(View.VISIBLE, lottery.findViewById(R.id.lottery_tools_ll).getVisibility());
        drag(100, 200, 250, 500);
        // myquxian false on the new curve stroke means it was drawn straight.
        assertEquals(false, AppRun.field(strokes().get(1), "myquxian"));

        setting = settings();
        // Reopening the settings shows the stored choices as checked.
        assertTrue(((RadioButton) setting.findViewById(R.id.pf_radio_5)).isChecked());
        assertTrue(((RadioButton) setting.findViewById(R.id.rb_style_2)).isChecked());
        assertTrue(((RadioButton) setting.findViewById(R.id.rb_quxian_2)).isChecked());
    }

    @Test
    public void aNewRowCountAsksFirstThenReloadsTheTableWithoutTheSketch() {
        open("13800060106");
        click(R.id.lottery_line_btn);
        drag(100, 200, 250, 500);
        SettingActivity setting = settings();
        SeekBar rows = (SeekBar) setting.findViewById(R.id.seek_bar);
        // setProgress does not call onStopTrackingTouch, so the test calls the listener itself to
        // take the new row count.
        rows.setProgress(10);
        Shadows.shadowOf(rows).getOnSeekBarChangeListener().onStopTrackingTouch(rows);
        setting.findViewById(R.id.ll_setting_back).performClick();
        // With a changed row count, the back row does not finish at once; it asks first.
        assertFalse(setting.isFinishing());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog lets the screen finish and the table reload.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.until(() -> true);
        back(setting);

        // Reloading the table drops the sketch.
        assertTrue(strokes().isEmpty());
        String[][] table = BaseApp.getApplicationObject().lottery_Data;
        // The table now has 35 rows: data in rows 0 to 29, and the coming issues from row 30.
        assertEquals(35, table.length);
        AppRun.until(() -> table[29][0] != null);
        assertEquals(Long.parseLong(table[29][0]) + 1, Long.parseLong(table[30][0]));
    }

    @Test
    public void penColourAndSizeAreKeptForTheNextVisit() {
        open("13800060104");
        // Colour and size are static on CustomView, so they outlive the activity.
        int before = CustomView.getStrokeColor();
        click(R.id.lottery_color_btn);
        click(R.id.lottery_size_btn);
        int color = CustomView.getStrokeColor();
        int size = CustomView.getStrokeSize();
        assertNotEquals(before, color);
        lottery.finish();
        // The static colour is reset, so the second visit must restore the chosen colour from what
        // was stored, not from the static field.
        CustomView.setStrokeColor(before);

        open("13800060104");
        assertEquals(color, CustomView.getStrokeColor());
        // The size button's label ends with the stored size.
        assertEquals("粗细" + size, ((Button) lottery.findViewById(R.id.lottery_size_btn)).getText().toString());
        // The new visit starts with no strokes.
        assertFalse(strokes().size() > 0);
    }
}
