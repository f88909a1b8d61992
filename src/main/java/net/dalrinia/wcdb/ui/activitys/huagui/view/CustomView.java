/*
 * Paints a numeric table into an offscreen bitmap and lets the user draw strokes over it, keeping
 * strokes in undo, redo and evicted lists so the picture can be rebuilt. Constructors run
 * initialize(), which creates the inner SketchPadUndoStack, then init(), which sizes the bitmap
 * and builds the paints that setMode recolours. The first onDraw paints the grid and cell text,
 * and fills the shared BaseApp cell-centre arrays that taps snap to. Each touch-down makes a fresh
 * tool, and a lift either reports a tapped cell or commits the stroke. Undo, redo and repath
 * redraw the table, replay the stored strokes, then redraw the cell text.
 */
package net.dalrinia.wcdb.ui.activitys.huagui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseApp;
import net.dalrinia.wcdb.ui.activitys.huagui.base.DrawPath;
import net.dalrinia.wcdb.ui.activitys.huagui.bean.SketchPadBean;
import net.dalrinia.wcdb.ui.activitys.huagui.data.CurveCtl;
import net.dalrinia.wcdb.ui.activitys.huagui.data.LineCtl;
import net.dalrinia.wcdb.ui.activitys.huagui.data.OvaluCtl;
import net.dalrinia.wcdb.ui.activitys.huagui.data.PenuCtl;
import net.dalrinia.wcdb.ui.activitys.huagui.data.RectuCtl;
import net.dalrinia.wcdb.ui.activitys.huagui.i.BasePaint;
import net.dalrinia.wcdb.ui.activitys.huagui.i.ISketchpadDraw;
import net.dalrinia.wcdb.ui.activitys.huagui.i.IUndoRedoCommand;
import net.dalrinia.wcdb.ui.activitys.huagui.util.BitmapCtl;
import net.dalrinia.wcdb.ui.activitys.huagui.util.DensityUtil;
import net.dalrinia.wcdb.ui.activitys.huagui.util.PointUtil;
import net.dalrinia.wcdb.ui.activitys.huagui.util.SharedPreferenceUtils;
import net.dalrinia.wcdb.ui.activitys.huagui.util.SystemUtil;

/**
 * Acts as its own OnTouchListener (registered in init), so onTouch sees every event first and
 * onTouchEvent runs only for events that onTouch returns false for. Drawing state lives in two
 * places: mBitmap holds the grid, the text and committed strokes, and the current tool is drawn
 * live over it in onDraw until the finger lifts.
 */
public class CustomView extends View implements IUndoRedoCommand, View.OnTouchListener {

    /**
     * 橡皮擦
     */
    public static final int STROKE_ERASER = 2;

    /**
     * Curve tool. Its CurveCtl also gets the "mquxian" preference flag (default true) and the
     * radius computed in setStrokeType.
     */
    public static final int STROKE_CURVE = 3;
    /**
     * Outlined rectangle. STROKE_RECT_FILL uses the same RectuCtl with a fill style.
     */
    public static final int STROKE_RECT_STROKE = 4;

    /**
     * 矩形
     */
    public static final int STROKE_RECT_FILL = 5;

    /*
  1、直线
   */
    public static final int STROKE_LINE = 6;

    /**
     * 空心圈
     */
    public static final int STROKE_OVAL_STROKE = 7;

    /**
     * 圆形
     */
    public static final int STROKE_OVAL_FILL = 8;

    /**
     * 多边形
     */
    public static final int STROKE_PLYGON = 10;
    /**
     * Default tool type. setStrokeType handles only the line, oval, rectangle, pen and curve
     * codes; the eraser and polygon codes fall to its default branch and change nothing.
     */
    public static final int STROKE_PEN = 12;

    /**
     * 撤销栈大小200
     */
    public static final int UNDO_SIZE = 200;

    /**
     * 当前手写画笔
     */
    private static int m_penSize = 10;
    /**
     * Static, like m_penSize, so every CustomView shares it. It starts as opaque red in ARGB and
     * is read only when setStrokeType builds the next tool.
     */
    private static int m_strokeColor = 0xFFFF0000;    // ARGB
    /**
     * Backing image for the grid, the cell text and committed strokes; onDraw copies it to the
     * screen. RGB_565 has no alpha and uses two bytes per pixel, so a 1080 by 9372 bitmap takes
     * about 20 MB. createStrokeBitmap recycles and replaces it, so any reference to an old
     * instance goes stale.
     */
    private Bitmap mBitmap;
    private Bitmap mBitmap1;
    /**
     * Number of data rows, parsed from the "qishu" preference (default "40"). The grid has qishu +
     * 4 row lines, and getMyData reads qishu + 5 rows of lottery_Data. A non-numeric stored value
     * makes Integer.parseInt throw NumberFormatException.
     */
    private int qishu;
    /**
     * Every table redraw, stroke commit and replay draws through this canvas. It normally wraps
     * mBitmap, but setTempForeBitmap points it at m_foreBitmap instead.
     */
    private Canvas mCanvs;
    /**
     * initPaint creates the grid and text paints below with default colours. setMode then
     * overwrites the colours of the grid, number and background paints for the chosen scheme.
     */
    private Paint pThinTableLine;
    private Paint pThickTableLine_shu;
    private Paint pThickTableLine_Heng;
    private Paint pTableHead;
    private Paint pHeadStr;
    private Paint pDataNumber;
    private Paint pSumNumber;
    private Paint pOtherNumber;
    private Paint pFourNumber;
    private Paint customPaint1;
    private Paint customPaint2;
    private Paint customPaintCircle;
    /**
     * Text sizes and line widths in pixels. init reads them from dimension resources before
     * initPaint uses them.
     */
    private int headStrSize;
    private int tableHeadSize;
    private int dataNumSize;
    private int sumNumSize;
    private int fourNumSize;
    private int otherNumSize;
    private int bigLineSize;
    private int smallLineSize;
    private Paint pBgData;
    private Paint pBgFoot;
    private Paint pBgHead;
    private Paint pBgForData;
    /**
     * Companion views passed in through the setters near the end of the class. Of these, only rl
     * and textRl are read here, by onTouch.
     */
    private CustomScrollView customScrollView;
    private MyScrollView customScrollView1;
    private SignRelativeLayout rl;
    private String userPaintShape = "line";
    private String shape = "cricle";

    private List<DrawPath> savePath;
    private List<DrawPath> savePathLong;
    private DrawPath drawPath;

    private float start_X = 0, start_Y = 0;
    private float _X = 0, _Y = 0;

    private int eventFloag = -100;
    /**
     * Column width in pixels, also used as the row height. drawTable, draw2Table, getMyData and
     * each onTouch recompute it from getWidth(), and getNearX and getNearY read whichever value
     * was set last. With integer division a 1080 px view gives 120 for nine columns and 154 for
     * seven.
     */
    private float stepX;
    /**
     * Makes the first onDraw paint the table into mBitmap. The paint waits until then because the
     * grid spacing comes from getWidth(), which is zero before layout. init sets it back to true.
     */
    private Boolean isFrist = true;
    /**
     * Table layout, re-read from the "table_type" preference in several methods: "1" uses nine
     * column widths and "2" uses seven. Any other value matches no case in the switches that read
     * it.
     */
    private String mytype;
    float start_C_X = 0, start_C_Y = 0;
    float c_X = 0, c_Y = 0;
    /**
     * Size hint passed to LineCtl and CurveCtl. setStrokeType sets it to one eighteenth of the
     * window height for type "1" and one fourteenth for type "2".
     */
    private float radius;
    private RectF rectf = new RectF();
    private String string;
    /**
     * Latest move position. It is compared with the down point to decide whether the gesture still
     * counts as a tap.
     */
    private float m_x;
    private float m_y;
    /**
     * Touch-down position, the origin for both the tap test on lift and the 5 dp movement test.
     */
    private float mX;
    private float mY;
    private Path mPath;
    private Boolean is_delect = true;
    /**
     * Holds the undo, redo and evicted stroke lists that SketchPadUndoStack edits. init replaces
     * it with an empty bean, which drops all strokes.
     */
    public SketchPadBean sketchPadBean = new SketchPadBean();
    private float startx = 0;
    private float starty = 0;
    /**
     * Lift position, used by the tap test and passed to getNearX and getNearY.
     */
    private float endx = 0;
    private float endy = 0;
    /**
     * Told at each touch-down, while touch mode is on, that editing has started. It may be null.
     */
    private MyRelativeLayout textRl;
    // 绘图基础操作
    private Paint m_bitmapPaint = null;                    // 位图画笔
    /**
     * Set by moves, committed strokes and clearAllStrokes; nothing in this class resets it to
     * false.
     */
    private boolean m_isDirty = false;                    // 脏位，是否被修改过
    /**
     * Guards clearAllStrokes, so a second clear with no drawing in between does nothing. Moves and
     * committed strokes set it back to true.
     */
    private boolean m_canClear = true;                    // 是否可以执行clear
    /**
     * Set on lift and reset at the start of every touch event. While it is true, onDraw stops
     * painting the live tool, because the stroke is already in mBitmap.
     */
    private boolean m_isTouchUp = false;                // 是否鼠标弹起
    private boolean m_isSetForeBmp = false; //是否已经加载了临时图片

    /**
     * Tap flag. It is set on touch-down and cleared as soon as a move leaves the 5 dp circle
     * around the down point, so a drag can never count as a tap on lift.
     */
    private boolean isflay = true;
    private boolean isSign = true;

    /**
     * Only a message whose what is 0x01 does anything: it replays the stored strokes into the
     * bitmap through repath.
     */
    private  Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x01 && m_undoStack != null) {
                m_undoStack.repath();
            }
        }
    };
    /**
     * initialize creates this with a cap of UNDO_SIZE strokes, and it is never reassigned. The
     * null checks in undo, redo, canUndo and canRedo only matter for a call that arrives before
     * that.
     */
    private SketchPadUndoStack m_undoStack = null;
    /**
     * init and setStrokeType cast this to Activity to read the window height. The view must
     * therefore be created with an Activity context, or the cast throws ClassCastException.
     */
    private Context mcontext;

    /**
     * initialize() creates the undo stack and a bare canvas; init() then allocates mBitmap,
     * replaces mCanvs with a canvas on it and builds the paints. init must come second so that its
     * canvas is the one kept.
     */
    public CustomView(Context context) {
        super(context);
        mcontext = context;
        initialize();
        init();
    }

    /**
     * Layout-inflation constructor, with the same setup as the one-argument form.
     */
    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        initialize();
        init();
    }

    public CustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        initialize();
        init();
    }

    /**
     * Resets the view to an empty sketch: a new SketchPadBean, fresh paints and a new mBitmap. The
     * bitmap height is the row height r (window height divided by column_Number) times qishu + 4.
     * It also sets isFrist so the next onDraw paints the table.
     */
    public  void init(){
        setOnTouchListener(this);
        sketchPadBean = new SketchPadBean();
        //初始化默认数据
        r = SystemUtil.getWindowHeight((Activity) mcontext) / BaseApp.getApplicationObject().column_Number;
        mytype = SharedPreferenceUtils.getMode(getContext(),"table_type","1");
        savePath = new ArrayList<DrawPath>();
        savePathLong = new ArrayList<DrawPath>();
        m_bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headStrSize = getResources().getDimensionPixelSize(R.dimen.headStrSize);
        tableHeadSize = getResources().getDimensionPixelSize(R.dimen.tableHeadSize);
        dataNumSize = getResources().getDimensionPixelSize(R.dimen.dataNumSize);
        sumNumSize = getResources().getDimensionPixelSize(R.dimen.sumNumSize);
        fourNumSize = getResources().getDimensionPixelSize(R.dimen.fourNumSize);
        otherNumSize = getResources().getDimensionPixelSize(R.dimen.otherNumSize);
        bigLineSize = getResources().getDimensionPixelSize(R.dimen.bigLineSize);
        smallLineSize = getResources().getDimensionPixelSize(R.dimen.smallLineSize);
        qishu = Integer.parseInt(SharedPreferenceUtils.getMode(getContext(),"qishu","40"));

        // On the constructor path mBitmap is still null here. A later call to init recycles the
        // previous bitmap before replacing it.
        if (mBitmap != null){
            mBitmap.recycle(); //会提前回收
        }

        // (int) r truncates before the multiplication: with r = 213.33 and qishu 40 the height is
        // 213 * 44 = 9372 pixels.
        mBitmap = Bitmap.createBitmap(BaseApp.getApplicationObject().sWidth, (int)r *  (qishu + 4), Bitmap.Config.RGB_565);// 背景图
        mCanvs = new Canvas(mBitmap);
        // Must follow the dimension reads above, because initPaint uses them for text sizes and
        // stroke widths.
        initPaint();
        isFrist = true;
    }

    /**
     * Ignores the parent's measure specs. The height is (qishu + 4) rows, each the screen width
     * over the column count, in integer arithmetic that multiplies before dividing: qishu 40,
     * sWidth 1080 and column_Number 9 give 44 * 1080 / 9 = 5280.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //初始化默认数据
        mytype = SharedPreferenceUtils.getMode(getContext(),"table_type","1");
        qishu = Integer.parseInt(SharedPreferenceUtils.getMode(getContext(),"qishu","40"));
        switch (mytype){
            case "1":
                setMeasuredDimension(BaseApp.getApplicationObject().sWidth,(qishu + 4) * BaseApp.getApplicationObject().sWidth / BaseApp.getApplicationObject().column_Number);
                break;
            case "2":
                setMeasuredDimension(BaseApp.getApplicationObject().sWidth, (qishu + 4) * BaseApp.getApplicationObject().sWidth / 7);
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Deferred first paint of the grid into mBitmap. Layout has run by this point, so
        // getWidth() gives real column widths.
        if (isFrist){
            switch (mytype){
                case "1":
                    drawTable(mCanvs);
                    break;
                case "2":
                    draw2Table(mCanvs);
                    break;
            }
            isFrist = false;
        }
        if(BaseApp.getApplicationObject().drawBitmap != null && BaseApp.getApplicationObject().drawBitmap.isRecycled()){
            BaseApp.getApplicationObject().drawBitmap.recycle();
        }
        // Publishes the current backing bitmap to the application object on every frame, so it
        // follows replacements made by createStrokeBitmap.
        BaseApp.getApplicationObject().drawBitmap = mBitmap;
        //绘制背景
        canvas.drawBitmap(this.mBitmap, 0.0F, 0.0F, null);
        // 绘制笔迹
        if (m_curTool != null && m_strokeType != STROKE_ERASER && !m_isTouchUp) {
            // The live stroke goes straight onto the screen canvas, not into mBitmap, until the
            // lift commits it.
            m_curTool.draw(canvas);
            // Requests another frame, so redrawing continues for as long as this branch's
            // condition holds.
            invalidate();
            // Cell text is repainted over the live stroke so the numbers stay readable under it.
            switch (mytype) {
                case "1":
                    getMyData(canvas,9);
                    break;
                case "2":
                    getMyData(canvas,7);
                    break;
            }
        }
    }

    //定义画笔类型
    private ISketchpadDraw m_curTool = null;
    /**
     * Type code of the tool built at each touch-down. It only ever holds codes that setStrokeType
     * handles, so the call in ACTION_DOWN always leaves a new, non-null m_curTool.
     */
    private int m_strokeType = STROKE_PEN;

    // 临时前景图，用于撤消、重做等的图
    private Bitmap m_foreBitmap = null;
    /**
     * When this is non-null, undo and repath restore the background from it through
     * setTempForeBitmap instead of redrawing the table. clearAllStrokes recycles it and drops it.
     */
    private Bitmap m_tempForeBitmap = null;

    /**
     * Runs before init in every constructor. The Canvas created here has no bitmap yet; init
     * replaces it.
     */
    protected void initialize() {
        mCanvs = new Canvas();
        m_bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The stack is an inner class, so it also reads and writes this view's sketchPadBean,
        // m_curTool, mCanvs and mytype directly.
        m_undoStack = new SketchPadUndoStack(this, UNDO_SIZE); // 撤销堆栈初始
    }

    /**
     * 设置画笔大小
     *
     * @param size
     */
    public static void setStrokeSize(int size) {
        // Static, so it affects every instance. It takes effect at the next touch-down, when
        // setStrokeType builds a tool with the new size.
        m_penSize = size;
    }

    /**
     * Returned from onTouchEvent, and from onTouch for moves and lifts. A second finger sets it to
     * false, and nothing here sets it back to true.
     */
    private boolean isMyTouch = true;
    /**
     * True only after a touch-down handled with touch mode on. A second finger clears it, so the
     * rest of that gesture's moves and lift are ignored.
     */
    private boolean isUp = false;


    /**
     * Reached only for events the onTouch listener returns false for. The value returned still
     * decides whether the view reports them as consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("****onTouchEvent", "" + isMyTouch);
        return isMyTouch;
    }

    /**
     * 检测是否需要保存
     *
     * @return
     */
    @Override
    public boolean isDirty() {
        return m_isDirty;
    }


    /**
     * 设置画笔颜色
     *
     * @param color
     */
    public static void setStrokeColor(int color) {
        // Static like setStrokeSize: the colour applies to all instances from the next tool built.
        m_strokeColor = color;
    }

    /**
     * 获取画笔大小
     *
     * @return
     */
    public static int getStrokeSize() {
        return m_penSize;
    }

    /**
     * 获取画笔颜色
     *
     * @return
     */
    public static int getStrokeColor() {
        return m_strokeColor;
    }

    /**
     * 清除所有笔迹
     */
    public void clearAllStrokes() {
        // Acts only once between drawings. It empties the three stroke lists, drops the current
        // tool and any temporary foreground, and rebuilds mBitmap with just the table and the cell
        // text.
        if (m_canClear) {
            m_undoStack.clearAll();
            m_curTool = null;
            // 生成背景图
            if (m_tempForeBitmap != null) {
                m_tempForeBitmap.recycle();
                m_tempForeBitmap = null;
            }
            // The rebuild is needed because repath does nothing once the undo list is empty, so
            // strokes already in mBitmap would otherwise stay.
            createStrokeBitmap();
            invalidate();
            m_isDirty = true;
            m_canClear = false;
        }
    }

    /**
     * Row height in pixels, used only for the bitmap size. init computes it as the window height
     * over column_Number.
     */
    private float r = 0;

    /**
     * 设置笔迹类型
     *
     * @param type
     */
    public void setStrokeType(int type) {
        m_strokeColor = getStrokeColor();
        m_penSize = getStrokeSize();
        // The radius depends only on the table type and the window height: a 1920 px window gives
        // 1920 / 18 for type "1" and 1920 / 14 for type "2".
        switch (mytype) {
            case "1":
                radius = SystemUtil.getWindowHeight((Activity) getContext()) / 18;
                break;
            case "2":
                radius = SystemUtil.getWindowHeight((Activity) getContext()) / 14;
                break;
        }
        // Each call builds a new tool object, and onTouch calls this at every touch-down, so each
        // stroke pushed onto the undo list is a separate object.
        switch (type) {
            case STROKE_LINE:
                m_curTool = new LineCtl(m_penSize, m_strokeColor, radius);
                break;
            case STROKE_OVAL_FILL:
                m_curTool = new OvaluCtl(m_penSize, m_strokeColor, Paint.Style.FILL);
                break;
            case STROKE_OVAL_STROKE:
                m_curTool = new OvaluCtl(m_penSize, m_strokeColor, Paint.Style.STROKE);
                break;
            case STROKE_RECT_FILL:
                m_curTool = new RectuCtl(m_penSize, m_strokeColor, Paint.Style.FILL);
                break;
            case STROKE_RECT_STROKE:
                m_curTool = new RectuCtl(m_penSize, m_strokeColor, Paint.Style.STROKE);
                break;
            case STROKE_PEN:
                m_curTool = new PenuCtl(m_penSize, m_strokeColor);
                break;
            case STROKE_CURVE:
                boolean isCurve = SharedPreferenceUtils.getBoolean(getContext(),"mquxian",true );
                m_curTool = new CurveCtl(m_penSize, m_strokeColor, isCurve,radius);
                break;
            // Unhandled codes such as STROKE_ERASER or STROKE_PLYGON return here and leave both
            // m_curTool and m_strokeType as they were.
            default:
                return;
        }
        m_strokeType = type;
    }

    /**
     * Delegates to the inner stack, which rebuilds the bitmap without the most recent stroke.
     */
    @Override
    public void undo() {
        if (m_undoStack != null) {
            m_undoStack.undo();
        }
    }

    @Override
    public void redo() {
        if (m_undoStack != null) {
            m_undoStack.redo();
        }
    }

    /**
     * False before the stack exists and while the undo list is empty.
     */
    @Override
    public boolean canUndo() {
        return m_undoStack != null ? m_undoStack.canUndo() : false;
    }

    @Override
    public boolean canRedo() {
        return m_undoStack != null ? m_undoStack.canRedo() : false;
    }

    /**
     * Required by IUndoRedoCommand; this view takes no action when strokes leave either stack.
     */
    @Override
    public void onDeleteFromUndoStack() {
    }

    @Override
    public void onDeleteFromRedoStack() {
    }

    /**
     * 生成笔画背景图
     */
    protected void createStrokeBitmap() {
        // Recycling comes first, so any holder of the old bitmap is left with a recycled image;
        // this includes BaseApp.drawBitmap until the next onDraw. The table is painted at once
        // rather than deferred through isFrist.
        mBitmap.recycle();
        mBitmap = Bitmap.createBitmap(BaseApp.getApplicationObject().sWidth, (int)r *  (qishu + 4), Bitmap.Config.RGB_565);// 背景图
        mCanvs = null;
        mCanvs = new Canvas(mBitmap);
        // This local copy shadows the mytype field, so the rebuild uses the stored preference even
        // if the field has not been refreshed.
        String mytype = SharedPreferenceUtils.getMode(getContext(),"table_type","1");
        switch (mytype) {
            case "1":
                drawTable(mCanvs);
                break;
            case "2":
                draw2Table(mCanvs);
                break;
        }
    }

    /**
     * 设置临时前景图
     *
     * @param tempForeBitmap
     */
    protected void setTempForeBitmap(Bitmap tempForeBitmap) {
        // A null argument leaves everything unchanged. Otherwise the previous foreground is
        // recycled and the result of BitmapCtl.duplicateBitmap is kept. mCanvs is then pointed at
        // it, so later replays draw into that image rather than into mBitmap.
        if (tempForeBitmap == null) {
            return;
        }
        if (m_foreBitmap != null) {
            m_foreBitmap.recycle();
        }
        m_foreBitmap = BitmapCtl.duplicateBitmap(tempForeBitmap);
        if (m_foreBitmap != null && mCanvs != null) {
            mCanvs.setBitmap(m_foreBitmap);
            // 重绘
            invalidate();
        }
    }

    /**
     * Offset that picks which row lines are thick in drawTable and draw2Table. setTableType sets
     * it, and it is reduced modulo 4 when the table is drawn.
     */
    private int mType = 0;

    /**
     * When false, touch-downs are still consumed but start no stroke, and moves and lifts are
     * ignored.
     */
    private boolean isMyTouchState = true;

    public void setTouchMode(boolean isMyTouchState) {
        this.isMyTouchState = isMyTouchState;
    }

    private boolean isFirstInto = true;
    /**
     * Handles the whole gesture. A down builds a fresh tool and records the start point. A move
     * extends the stroke and clears the tap flag once the finger leaves 5 dp. A lift either
     * reports a tap on a data cell to rl or commits the stroke. A second finger ends stroke
     * handling for that gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.d("%%%view", "" + event.getAction());
        is_delect = true;
        m_isTouchUp = false;
        mytype = SharedPreferenceUtils.getMode(getContext(),"table_type","1");
        // stepX is refreshed here from the current width so the tap thresholds below match the
        // column width: 1080 / 9 = 120 px, or 1080 / 7 = 154 px for type "2".
        switch (mytype){
            case "2":
                stepX = getWidth() / 7;
                break;
            case "1":
                stepX = getWidth() / 9;
                break;
        }
        switch (event.getAction()) {
            // getAction() is compared unmasked, so this case matches only the first finger going
            // down.
            case MotionEvent.ACTION_DOWN:
                if (isMyTouchState) {
                    isUp = true;
                    if (textRl != null){
                        textRl.isBianji(true);
                    }
                    isflay = true;
                    BaseApp.getApplicationObject().point = "";
                    mX = event.getX(); //手出现之前的位置
                    mY = event.getY();
                    // Rebuilds the tool from m_strokeType so the stroke starts with the current
                    // static size and colour.
                    setStrokeType(m_strokeType);
                    m_curTool.touchDown(event.getX(), event.getY());
                    invalidate();
                }
                // Consuming the down, even with touch mode off, keeps the rest of the gesture
                // coming to this view.
                return true;
            // Requires both a handled down (isUp) and touch mode still on.
            case MotionEvent.ACTION_UP:
                if (isUp && isMyTouchState) {
                    endx = event.getX();
                    endy = event.getY();
                    m_isTouchUp = true;
                    // Tap test. rl must be set, and the lift must pass PointUtil.getDistance
                    // against the down point with a stepX / 3 threshold. No move may have left the
                    // 5 dp circle. The lift must also lie right of the first column, whose edge is
                    // at 6/5 of a column width (144 px for stepX 120).
                    if (rl != null && new PointUtil().getDistance(mX, mY, endx, endy, stepX / 3) && isflay && endx > stepX * 6.0f / 5) {
                        // Lifts left of 2 * stepX report false and lifts further right report
                        // true; with stepX 120 a tap at x 200 gives false and one at x 500 gives
                        // true. Both cases snap to the nearest cell centre.
                        if (endx < stepX * 2){
                            rl.setIsTouch(getNearX(endx), getNearY(endy), stepX,false);
                        }else {
                            rl.setIsTouch(getNearX(endx), getNearY(endy), stepX,true);
                        }
                        // Repaints the bitmap from the stored strokes. The live tool is not
                        // pushed, so a tap leaves no mark.
                        m_undoStack.repath();
                        // Leaves the switch, so onTouch returns false for this lift.
                        break;
                    }else {
                        if(isMyTouchState){
                            // Commit path: the tool finishes its stroke at the lift point before
                            // it is stored.
                            m_curTool.touchUp(event.getX(), event.getY());
                            // Every lift that the tool reports as drawn is pushed, short marks
                            // within 5 dp of the down point too, so a later repath keeps them.
                            if (m_curTool.hasDraw()) {
                                m_undoStack.push(m_curTool);
                            }
                            // Appends one entry to a shared list for every committed stroke.
                            BaseApp.getApplicationObject().isBj.add(1);

                            // The stroke is drawn into the backing bitmap as well.
                            m_curTool.draw(mCanvs);
                            // The cell text is redrawn after the stroke so it stays on top in the
                            // bitmap.
                            switch (mytype) {
                                case "1":
                                    getMyData(mCanvs, 9);
                                    break;
                                case "2":
                                    getMyData(mCanvs, 7);
                                    break;
                            }
                            invalidate();
                            m_isDirty = true;
                            m_canClear = true;
                        }
                    }
                }
                // Becomes false after any second finger; the lift is then reported as not
                // consumed.
                return isMyTouch;
            case MotionEvent.ACTION_MOVE:
                if (isUp && isMyTouchState) {
                    m_x = event.getX();
                    m_y = event.getY();
                    // dip2px converts 5 dp to pixels for this screen, so the drag threshold is the
                    // same physical distance at any density.
                    if (!new PointUtil().getDistance(mX, mY, m_x, m_y, DensityUtil.dip2px(getContext(),5))){
                        isflay = false;
                    }
                    // Each move also marks the sketch dirty and re-arms clearAllStrokes, even
                    // before the stroke is committed.
                    m_curTool.touchMove(event.getX(), event.getY());
                    invalidate();
                    m_isDirty = true;
                    m_canClear = true;
                }
                return isMyTouch;
            // These legacy constants equal the pointer-down and pointer-up actions for pointer
            // index 1, so they match the second finger. A third finger's events match no case and
            // fall to the final return.
            case MotionEvent.ACTION_POINTER_2_DOWN:
                isMyTouch = false;
                isUp = false;
                return isMyTouch;
            case MotionEvent.ACTION_POINTER_2_UP:
                isMyTouch = false;
                isUp = false;
                return isMyTouch;
        }
        // Other actions, including ACTION_CANCEL, return false. The live stroke is then neither
        // pushed nor drawn into mBitmap.
        return false;
    }

    public void savePathData() {

    }

    /**
     * Replays the stored strokes into a rebuilt bitmap; does nothing when the undo list is empty.
     */
    public void getPathData() {
        m_undoStack.repath();
    }

    public void setpThinTableLine(BasePaint paint, float paintSize, String paintColor) {
         }

    public void setpThickTableLine_Heng(BasePaint paint, float paintSize, String paintColor) {
         }

    public void setpDataNumber(BasePaint paint, float paintSize, String paintColor) {
         }

    public void setpSumNumber(BasePaint paint, float paintSize, String paintColor) {
         }

    public void setpOtherNumber(BasePaint paint, float paintSize, String paintColor) {
         }

    /**
     * Replaces the two translucent custom paints and the header-string paint. initPaint recreates
     * all three, so a later init undoes this.
     */
    public void setCustomPaint(BasePaint paint, float paintSize, String paintColor) {
        customPaint1 = paint.getPaint(paintSize, paintColor, Paint.Style.STROKE);
        customPaint2 = paint.getPaint(paintSize, paintColor, Paint.Style.FILL);
        pHeadStr = paint.getPaint(paintSize, paintColor, Paint.Style.FILL);
    }

    public void setpMyPain(BasePaint paint, float paintSize, String paintColor) {
         }

    public void setpTableHead(BasePaint paint, float paintSize, String paintColor) {
         }

    public void setpFourNumber(BasePaint paint, float paintSize, String paintColor) {
         }

    public void setCustomPaintCircle(BasePaint paint, float paintSize, String paintColor) {
         }

    /**
     * Builds every paint from scratch, then applies the colour scheme from the "mymode" preference
     * (default "2") with isnext false, so nothing is redrawn here. The first onDraw paints with
     * these colours.
     */
    public void initPaint() {
        //加粗
        Typeface font = Typeface.create (Typeface.SANS_SERIF, Typeface.BOLD);

        pThinTableLine = new Paint();
        pThinTableLine.setAntiAlias(true);
        pThinTableLine.setStrokeWidth(smallLineSize);
        pThinTableLine.setColor(Color.parseColor("#000000"));

        pThickTableLine_Heng = new Paint();
        pThickTableLine_Heng.setAntiAlias(true);
        pThickTableLine_Heng.setStrokeWidth(bigLineSize);
        pThickTableLine_Heng.setColor(Color.parseColor("#000000"));

        pThickTableLine_shu = new Paint();
        pThickTableLine_shu.setAntiAlias(true);
        pThickTableLine_shu.setStrokeWidth(bigLineSize);
        pThickTableLine_shu.setColor(Color.parseColor("#000000"));

        pDataNumber = new Paint();
        pDataNumber.setAntiAlias(true);
        pDataNumber.setTextSize(dataNumSize);
        pDataNumber.setTypeface(font);
        pDataNumber.setTextAlign(Paint.Align.CENTER);
        pDataNumber.setColor(Color.parseColor("#000000"));

        pSumNumber = new Paint();
        pSumNumber.setAntiAlias(true);
        pSumNumber.setTextSize(sumNumSize);
        pSumNumber.setTypeface(font);
        pSumNumber.setTextAlign(Paint.Align.CENTER);
        pSumNumber.setColor(Color.parseColor("#ffffff"));

        pOtherNumber = new Paint();
        pOtherNumber.setAntiAlias(true);
        pOtherNumber.setTextSize(otherNumSize);
        pOtherNumber.setTypeface(font);
        pOtherNumber.setTextAlign(Paint.Align.CENTER);
        pOtherNumber.setColor(Color.parseColor("#8c6cb5"));

        pTableHead = new Paint();
        pTableHead.setAntiAlias(true);
        pTableHead.setTextSize(tableHeadSize);
        pTableHead.setTypeface(font);
        pTableHead.setTextAlign(Paint.Align.CENTER);
        pTableHead.setColor(Color.parseColor("#000000"));

        pHeadStr = new Paint();
        pHeadStr.setAntiAlias(true);
        pHeadStr.setTextSize(headStrSize);
        pHeadStr.setTypeface(font);
        pHeadStr.setTextAlign(Paint.Align.CENTER);
        pHeadStr.setColor(Color.parseColor("#ff33cc"));

        pFourNumber = new Paint();
        pFourNumber.setAntiAlias(true);
        pFourNumber.setTextSize(fourNumSize);
        pFourNumber.setTypeface(font);
        pFourNumber.setTextAlign(Paint.Align.CENTER);
        pFourNumber.setColor(Color.parseColor("#000000"));

        customPaint1 = new Paint();
        customPaint1.setAntiAlias(true);
        customPaint1.setStrokeWidth(8f);
        customPaint1.setAlpha(125);
        customPaint1.setStyle(Paint.Style.STROKE);
        customPaint1.setColor(Color.parseColor("#ff33cc"));

        customPaint2 = new Paint();
        customPaint2.setAntiAlias(true);
        customPaint2.setStrokeWidth(8f);
        customPaint2.setAlpha(125);
        customPaint2.setStyle(Paint.Style.FILL);
        customPaint2.setColor(Color.parseColor("#ff33cc"));

        customPaintCircle = new Paint();
        customPaintCircle.setAntiAlias(true);
        customPaintCircle.setStrokeWidth(10);
        customPaintCircle.setColor(Color.parseColor("#ff6666"));
        customPaintCircle.setStyle(Paint.Style.STROKE);

        // Background fill paints. setMode overwrites their colours for every scheme it knows.
        pBgData = new Paint();
        pBgData.setColor(Color.parseColor("#f75B69"));
        pBgData.setStyle(Paint.Style.FILL);

        pBgFoot = new Paint();
        pBgFoot.setColor(Color.parseColor("#EEEDF3"));
        pBgFoot.setStyle(Paint.Style.FILL);

        pBgHead = new Paint();
        pBgHead.setColor(Color.parseColor("#0d0d0f"));
        pBgHead.setStyle(Paint.Style.FILL);

        pBgForData = new Paint();
        pBgForData.setColor(Color.parseColor("#ffffff"));
        pBgForData.setStyle(Paint.Style.FILL);


        //初始化配色
        setMode(Integer.parseInt(SharedPreferenceUtils.getMode(getContext(),"mymode","2")),false);
    }

    /**
     * Recolours the grid, number and background paints for schemes 1 to 6; any other mode leaves
     * the current colours. With isnext true the table is repainted over mCanvs and the stored
     * strokes are replayed, so the new scheme shows at once.
     */
    public void setMode(int mode, boolean isnext) {
        //mode 1(暖色)、2（冷色）、3（灰色）、4（青草绿）、5（夜间）
        switch (mode) {
            case 1:
                pBgData.setColor(Color.parseColor("#ffffcd")); //"第一列背景",
                pBgFoot.setColor(Color.parseColor("#ffffcd")); //"上半头背景",
                pBgHead.setColor(Color.parseColor("#ffffcd")); //"下半头背景"
                pBgForData.setColor(Color.parseColor("#ffffff")); //数据背景

                pThickTableLine_Heng.setColor(Color.parseColor("#979797")); //"横线框线",
                pThinTableLine.setColor(Color.parseColor("#979797")); //"细线框线",
                pThickTableLine_shu.setColor(Color.parseColor("#979797")); //"竖线框线",

                pDataNumber.setColor(Color.parseColor("#e50012")); //"号码颜色",
                pFourNumber.setColor(Color.parseColor("#e50012")); //"四码颜色",

                pOtherNumber.setColor(Color.parseColor("#e50012")); //"必选配号",

                pSumNumber.setColor(Color.parseColor("#e50012")); //"和数",
                break;
            case 2:
                pBgData.setColor(Color.parseColor("#98D3FF")); //"第一列背景",
                pBgFoot.setColor(Color.parseColor("#D7EAFB")); //"上半头背景",
                pBgHead.setColor(Color.parseColor("#D7EAFB")); //"下半头背景"
                pBgForData.setColor(Color.parseColor("#ffffff")); //数据背景

                pThickTableLine_Heng.setColor(Color.parseColor("#74ACCF")); //"横线框线",
                pThinTableLine.setColor(Color.parseColor("#88C2DE")); //"细线框线",
                pThickTableLine_shu.setColor(Color.parseColor("#74ACCF")); //"竖线框线",

                pDataNumber.setColor(Color.parseColor("#ffffff")); //"号码颜色",
                pFourNumber.setColor(Color.parseColor("#889FBE")); //"四码颜色",

                pOtherNumber.setColor(Color.parseColor("#889FBE")); //"必选配号",

                pSumNumber.setColor(Color.parseColor("#789EC3")); //"和数",
                break;
            case 3:
                pBgData.setColor(Color.parseColor("#898989")); //"第一列背景",
                pBgFoot.setColor(Color.parseColor("#F1F1F0")); //"上半头背景",
                pBgHead.setColor(Color.parseColor("#F1F1F0")); //"下半头背景"
                pBgForData.setColor(Color.parseColor("#ffffff")); //数据背景

                pThickTableLine_Heng.setColor(Color.parseColor("#DDDCDD")); //"横线框线",
                pThinTableLine.setColor(Color.parseColor("#DDDCDD")); //"细线框线",
                pThickTableLine_shu.setColor(Color.parseColor("#DDDCDD")); //"竖线框线",

                pDataNumber.setColor(Color.parseColor("#ffffff")); //"号码颜色",
                pFourNumber.setColor(Color.parseColor("#878787")); //"四码颜色",

                pOtherNumber.setColor(Color.parseColor("#CDCCCB")); //"必选配号",

                pSumNumber.setColor(Color.parseColor("#888888")); //"和数",
                break;
            case 4:
                pBgData.setColor(Color.parseColor("#8EC280")); //"第一列背景",
                pBgFoot.setColor(Color.parseColor("#DDEBB8")); //"上半头背景",
                pBgHead.setColor(Color.parseColor("#DDEBB8")); //"下半头背景"
                pBgForData.setColor(Color.parseColor("#ffffff")); //数据背景

                pThickTableLine_Heng.setColor(Color.parseColor("#88B296")); //"横线框线",
                pThinTableLine.setColor(Color.parseColor("#88B296")); //"细线框线",
                pThickTableLine_shu.setColor(Color.parseColor("#88B296")); //"竖线框线",

                pDataNumber.setColor(Color.parseColor("#ffffff")); //"号码颜色",
                pFourNumber.setColor(Color.parseColor("#86B093")); //"四码颜色",

                pOtherNumber.setColor(Color.parseColor("#86B093")); //"必选配号",

                pSumNumber.setColor(Color.parseColor("#86B093")); //"和数",
                break;
            case 5:
                pBgData.setColor(Color.parseColor("#2A2A2A")); //"第一列背景",
                pBgFoot.setColor(Color.parseColor("#2A2A2A")); //"上半头背景",
                pBgHead.setColor(Color.parseColor("#2A2A2A")); //"下半头背景"
                pBgForData.setColor(Color.parseColor("#2A2A2A")); //数据背景

                pThickTableLine_Heng.setColor(Color.parseColor("#504F4F")); //"横线框线",
                pThinTableLine.setColor(Color.parseColor("#504F4F")); //"细线框线",
                pThickTableLine_shu.setColor(Color.parseColor("#504F4F")); //"竖线框线",

                pDataNumber.setColor(Color.parseColor("#7C7C7C")); //"号码颜色",
                pFourNumber.setColor(Color.parseColor("#FEFEFE")); //"四码颜色",

                pOtherNumber.setColor(Color.parseColor("#7C7C7C")); //"必选配号",

                pSumNumber.setColor(Color.parseColor("#7C7C7C")); //"和数",
                break;
            case 6:
                pBgData.setColor(Color.parseColor("#f75B69")); //"第一列背景",
                pBgFoot.setColor(Color.parseColor("#EEEDF3")); //"上半头背景",
                pBgHead.setColor(Color.parseColor("#000000")); //"下半头背景"
                pBgForData.setColor(Color.parseColor("#ffffff")); //数据背景

                pThickTableLine_Heng.setColor(Color.parseColor("#37363C")); //"横线框线",
                pThinTableLine.setColor(Color.parseColor("#000000")); //"细线框线",
                pThickTableLine_shu.setColor(Color.parseColor("#37363C")); //"竖线框线",

                pDataNumber.setColor(Color.parseColor("#000000")); //"号码颜色",
                pFourNumber.setColor(Color.parseColor("#000000")); //"四码颜色",

                pOtherNumber.setColor(Color.parseColor("#000000")); //"必选配号",

                pSumNumber.setColor(Color.parseColor("#ffffff")); //"和数",
                break;

        }

        // With isnext false, as when called from initPaint, only the paints change, and the bitmap
        // keeps its old colours until it is next redrawn.
        if (m_undoStack != null && isnext) {
            String mytype = SharedPreferenceUtils.getMode(getContext(),"table_type","1");
            switch (mytype) {
                case "1":
                    drawTable(mCanvs);
                    break;
                case "2":
                    draw2Table(mCanvs);
                    break;
            }
            m_undoStack.repath();
        }
    }

    /**
     * Takes effect at the next table draw, where the value is reduced modulo 4.
     */
    public void setTableType(int mType){
        this.mType = mType;
    }

    /**
     * Paints the nine-column layout into the given canvas and records cell centres in
     * BaseApp.array_Y and array_X for getNearY and getNearX. Rows are stepX tall, the same as a
     * column width.
     */
    private void drawTable(Canvas canvas) {
        float startY = 0;
        stepX = getWidth() / 9;

        //背景测试
        canvas.drawRect(0,0,6f * stepX / 5,getHeight(),pBgData);
        canvas.drawRect(2f * stepX,0,6f * stepX / 5,getHeight(),pBgHead);
        canvas.drawRect(6f * stepX,0,2f * stepX,getHeight(),pBgForData);
        canvas.drawRect(6f * stepX,0,getWidth(),getHeight(),pBgFoot);

        //竖线突出形式
        int number = qishu + 4;

        // mType + "" is never empty, so the reduction always runs, and 6 becomes 2. A negative
        // mType stays negative and matches no case below, so no row lines are drawn while the rows
        // still advance.
        if (!TextUtils.isEmpty(mType + "")){
            mType = mType % 4;
        }

        // Walks the row lines from top to bottom while i counts down from qishu + 3 to 0, so index
        // 0 is the bottom line. Each line's array_Y entry is half a row above it, the centre of
        // the row above: with stepX 120 the line at y 120 stores 60.
        for (int i = number - 1; i >= 0; i--) {
            switch (mType) {
                // Thick lines fall on every fourth index, offset by mType: case 0 at i = 3, 7, 11
                // and so on, case 1 at 0, 4, 8, case 2 at 1, 5, 9, and case 3 at 2, 6, 10.
                case 0:
                    if (i >= 3) {
                        if ((i - 3) % 4 == 0) {
                            canvas.drawLine(0, startY, getWidth(), startY, pThickTableLine_Heng);
                            BaseApp.getApplicationObject().array_Y[i] = startY - stepX / 2;
                        } else {
                            canvas.drawLine(0, startY, getWidth(), startY, pThinTableLine);
                            BaseApp.getApplicationObject().array_Y[i] = startY - stepX / 2;
                        }
                    } else {
                        canvas.drawLine(0, startY, getWidth(), startY, pThinTableLine);
                        BaseApp.getApplicationObject().array_Y[i] = startY - stepX / 2;
                    }
                    break;
                case 1:
                    if (i % 4 == 0) {
                        canvas.drawLine(0, startY, getWidth(), startY, pThickTableLine_Heng);
                        BaseApp.getApplicationObject().array_Y[i] = startY - stepX / 2;
                    } else {
                        canvas.drawLine(0, startY, getWidth(), startY, pThinTableLine);
                        BaseApp.getApplicationObject().array_Y[i] = startY - stepX / 2;
                    }
                    break;
                case 2:
                    if (i >= 1) {
                        if ((i - 1) % 4 == 0) {
                            canvas.drawLine(0, startY, getWidth(), startY, pThickTableLine_Heng);
                            BaseApp.getApplicationObject().array_Y[i] = startY - stepX / 2;
                        } else {
                            canvas.drawLine(0, startY, getWidth(), startY, pThinTableLine);
                            BaseApp.getApplicationObject().array_Y[i] = startY - stepX / 2;
                        }
                    } else {
                        canvas.drawLine(0, startY, getWidth(), startY, pThinTableLine);
                        BaseApp.getApplicationObject().array_Y[i] = startY - stepX / 2;
                    }
                    break;
                case 3:
                    if (i >= 2) {
                        if ((i - 2) % 4 == 0) {
                            canvas.drawLine(0, startY, getWidth(), startY, pThickTableLine_Heng);
                            BaseApp.getApplicationObject().array_Y[i] = startY - stepX / 2;
                        } else {
                            canvas.drawLine(0, startY, getWidth(), startY, pThinTableLine);
                            BaseApp.getApplicationObject().array_Y[i] = startY - stepX / 2;
                        }
                    } else {
                        canvas.drawLine(0, startY, getWidth(), startY, pThinTableLine);
                        BaseApp.getApplicationObject().array_Y[i] = startY - stepX / 2;
                    }
                    break;
            }
            startY += stepX;
        }

        // Vertical lines are thick at 0, 2, 6 and column_Number and thin elsewhere. array_X[i] is
        // half a column left of line i's unshifted position, so with stepX 120 array_X[2] is 180
        // and array_X[0] is -60.
        float startX = 0;
        for (int i = 0; i <= BaseApp.getApplicationObject().column_Number; i++) {
            if (i == 0 || i == 2 || i == 6 || i == BaseApp.getApplicationObject().column_Number) { // 2 6
                canvas.drawLine(startX, 0, startX, getHeight(), pThickTableLine_shu);
                BaseApp.getApplicationObject().array_X[i] = startX - stepX / 2;
                startX += stepX;
            } else {
                if (i == 1){
                    canvas.drawLine(startX * 6 / 5, 0, startX * 6 / 5, getHeight(), pThinTableLine);
                    BaseApp.getApplicationObject().array_X[i] = startX - stepX / 2;
                    startX += stepX;
                }else {
                    canvas.drawLine(startX, 0, startX, getHeight(), pThinTableLine);
                    BaseApp.getApplicationObject().array_X[i] = startX - stepX / 2;
                    startX += stepX;
                }
            }
        }

        // Header text is centred in each column. The first is scaled by 6/5 to centre in the
        // widened first column: 60 becomes 72, the middle of 0 to 144.
        float tableHeadString_X = -stepX / 2;
        float tableHeadStirng_Y = -stepX / 2 + 15;
        for (int i = 0; i < BaseApp.getApplicationObject().column_Number; i++) {
            tableHeadString_X += stepX;
            if (i == 0){
                canvas.drawText(BaseApp.getApplicationObject().tableHeadString[i], tableHeadString_X * 6 / 5, tableHeadStirng_Y, pTableHead);
            }else {
                canvas.drawText(BaseApp.getApplicationObject().tableHeadString[i], tableHeadString_X, tableHeadStirng_Y, pTableHead);
            }
        }

        //填入数据
        getMyData(mCanvs,9);
    }

    /**
     * Same row and header logic as drawTable, with the column count fixed at seven and stepX set
     * to the width over 7.
     */
    private void draw2Table(Canvas canvas) {
        float startY = 0;
        stepX = getWidth() / 7;

        canvas.drawRect(0,0,6f * stepX / 5,getHeight(),pBgData);
        canvas.drawRect(2f * stepX,0,6f * stepX / 5,getHeight(),pBgHead);
        canvas.drawRect(2f * stepX,0,6f * stepX,getHeight(),pBgForData);
        canvas.drawRect(6f * stepX,0,getWidth(),getHeight(),pBgFoot);

        //竖线突出形式
        int number = qishu + 4;

        if (!TextUtils.isEmpty(mType + "")){
            mType = mType % 4;
        }

        for (int i = number - 1; i >= 0; i--) {
            switch (mType) {
                case 0:
                    if (i >= 3) {
                        if ((i - 3) % 4 == 0) {
                            canvas.drawLine(0, startY, getWidth(), startY, pThickTableLine_Heng);
                            BaseApp.getApplicationObject().array_Y[i] = startY - stepX / 2;
                        } else {
                            canvas.drawLine(0, startY, getWidth(), startY, pThinTableLine);
                            BaseApp.getApplicationObject().array_Y[i] = startY - stepX / 2;
                        }
                    } else {
                        canvas.drawLine(0, startY, getWidth(), startY, pThinTableLine);
                        BaseApp.getApplicationObject().array_Y[i] = startY - stepX / 2;
                    }
                    break;
                case 1:
                    if (i % 4 == 0) {
                        canvas.drawLine(0, startY, getWidth(), startY, pThickTableLine_Heng);
                        BaseApp.getApplicationObject().array_Y[i] = startY - stepX / 2;
                    } else {
                        canvas.drawLine(0, startY, getWidth(), startY, pThinTableLine);
                        BaseApp.getApplicationObject().array_Y[i] = startY - stepX / 2;
                    }
                    break;
                case 2:
                    if (i >= 1) {
                        if ((i - 1) % 4 == 0) {
                            canvas.drawLine(0, startY, getWidth(), startY, pThickTableLine_Heng);
                            BaseApp.getApplicationObject().array_Y[i] = startY - stepX / 2;
                        } else {
                            canvas.drawLine(0, startY, getWidth(), startY, pThinTableLine);
                            BaseApp.getApplicationObject().array_Y[i] = startY - stepX / 2;
                        }
                    } else {
                        canvas.drawLine(0, startY, getWidth(), startY, pThinTableLine);
                        BaseApp.getApplicationObject().array_Y[i] = startY - stepX / 2;
                    }
                    break;
                case 3:
                    if (i >= 2) {
                        if ((i - 2) % 4 == 0) {
                            canvas.drawLine(0, startY, getWidth(), startY, pThickTableLine_Heng);
                            BaseApp.getApplicationObject().array_Y[i] = startY - stepX / 2;
                        } else {
                            canvas.drawLine(0, startY, getWidth(), startY, pThinTableLine);
                            BaseApp.getApplicationObject().array_Y[i] = startY - stepX / 2;
                        }
                    } else {
                        canvas.drawLine(0, startY, getWidth(), startY, pThinTableLine);
                        BaseApp.getApplicationObject().array_Y[i] = startY - stepX / 2;
                    }
                    break;
            }
            startY += stepX;
        }

        float startX = 0;
        for (int i = 0; i <= 7; i++) {
            if (i == 0 || i == 2 || i == 6 || i == 7) { // 2 6
                canvas.drawLine(startX, 0, startX, getHeight(), pThickTableLine_shu);
                BaseApp.getApplicationObject().array_X[i] = startX - stepX / 2;
                startX += stepX;
            } else {
                if (i == 1){
                    canvas.drawLine(startX * 6 / 5, 0, startX * 6 / 5, getHeight(), pThinTableLine);
                    startX += stepX;
                }else {
                    canvas.drawLine(startX, 0, startX, getHeight(), pThinTableLine);
                    BaseApp.getApplicationObject().array_X[i] = startX - stepX / 2;
                    startX += stepX;
                }
            }
        }

        float tableHeadString_X = -stepX / 2;
        float tableHeadStirng_Y = -stepX / 2 + 15;
        for (int i = 0; i < 7; i++) {
            tableHeadString_X += stepX;
            if (i == 0){
                canvas.drawText(BaseApp.getApplicationObject().tableHeadString[i], tableHeadString_X * 6 / 5, tableHeadStirng_Y, pTableHead);
            }else {
                canvas.drawText(BaseApp.getApplicationObject().tableHeadString[i], tableHeadString_X, tableHeadStirng_Y, pTableHead);
            }
        }

        //填入数据
        getMyData(canvas,7);
    }

    //填入各列的数据
    private void getMyData(Canvas canvas, int mtable) {
        // Draws cell text from BaseApp.lottery_Data for qishu + 5 rows and mtable columns, so that
        // array must have at least that many of each. Empty or null strings are skipped, and rows
        // from qishu onward show only column 0.
        stepX = getWidth() / mtable;
        float tableHeadString_X = 0;
        float tableHeadStirng_Y = -stepX / 2 + 15;
        float startY = -stepX / 2;

        for (int i = 0; i < qishu + 5; i++) {
            // Baselines sit 15 px below each row centre: with stepX 120, row 0 is drawn at y 75
            // and row 1 at y 195.
            tableHeadStirng_Y += stepX;
            tableHeadString_X = -stepX / 2;
            for (int n = 0; n < mtable; n++) {
                tableHeadString_X += stepX;
                if (n == 0) {
                    if (!TextUtils.isEmpty(BaseApp.getApplicationObject().lottery_Data[i][n])) {
                        canvas.drawText( ""  + BaseApp.getApplicationObject().lottery_Data[i][n], tableHeadString_X * 6 / 5, tableHeadStirng_Y, pDataNumber);
                    }
                } else if (n == 1) {
                    if (!TextUtils.isEmpty(BaseApp.getApplicationObject().lottery_Data[i][n]) && i < qishu) {
                        canvas.drawText( ""  + BaseApp.getApplicationObject().lottery_Data[i][n], tableHeadString_X + stepX * 1.0f / 10, tableHeadStirng_Y, pSumNumber);
                    }
                }else if (n > 1 && n < 6){
                    // Columns 2 to 5 use pFourNumber; every later column uses pOtherNumber.
                    if (!TextUtils.isEmpty(BaseApp.getApplicationObject().lottery_Data[i][n]) && i < qishu) {
                        canvas.drawText( ""  + BaseApp.getApplicationObject().lottery_Data[i][n], tableHeadString_X, tableHeadStirng_Y, pFourNumber);
                    }
                }else {
                    if (!TextUtils.isEmpty(BaseApp.getApplicationObject().lottery_Data[i][n]) && i < qishu) {
                        canvas.drawText( ""  + BaseApp.getApplicationObject().lottery_Data[i][n], tableHeadString_X, tableHeadStirng_Y, pOtherNumber);
                    }
                }
            }
        }
    }

    /**
     * Returns the current backing bitmap. createStrokeBitmap recycles and replaces it, so callers
     * should not keep it across a clear, undo or repath.
     */
    public Bitmap getmBitmap(){
        return mBitmap;
    }

    /**
     * Linear scan that returns the first array_X centre within half a column of x, or 0 when none
     * is. With stepX 120, x 200 returns 180 (array_X[2]). It uses the stepX last computed
     * elsewhere.
     */
    public float getNearX(float x) {
        float result_X = 0;
        for (int i = 0; i < BaseApp.getApplicationObject().array_X.length; i++) {
            if (Math.abs(x - BaseApp.getApplicationObject().array_X[i]) < stepX / 2){
                result_X = BaseApp.getApplicationObject().array_X[i];
                break;
            }
        }
        return result_X;
    }

    /**
     * Same scan over array_Y, using the column width as the row height. The first centre within
     * half a row wins, and 0 means no match.
     */
    private float getNearY(float y) {
        float result_Y = 0;
        for (int i = 0; i < BaseApp.getApplicationObject().array_Y.length; i++) {
            if (Math.abs(y - BaseApp.getApplicationObject().array_Y[i]) < stepX / 2){
                result_Y = BaseApp.getApplicationObject().array_Y[i];
                break;
            }
        }
        return result_Y;
    }

    public void setUserPaintShape(String usershape) {
        userPaintShape = usershape;
    }

    /**
     * Receives tap reports from onTouch. While it is null, every lift is treated as a stroke.
     */
    public void setmView(SignRelativeLayout rl) {
        this.rl = rl;
    }

    public void setmViewText(MyRelativeLayout textRl){
        this.textRl = textRl;
    }

    public void setmViewScroll(CustomScrollView customScrollView){
        this.customScrollView = customScrollView;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    /**
     * Non-static inner class: besides its own fields, it works on the enclosing view's
     * sketchPadBean lists, m_curTool, mCanvs and mytype. Strokes evicted for size stay in the
     * removed list and are replayed before the undo list, so they remain drawn but can no longer
     * be undone.
     */
    public class SketchPadUndoStack implements Serializable {

        /**
         * Cap on the undo list; 0 or less disables eviction.
         */
        private int m_stackSize = 0;
        /**
         * initialize sets this to the enclosing view, so its mCanvs is the same canvas the loops
         * below reach through the outer field.
         */
        private CustomView m_sketchPad = null;        // 画布对象
        private SharedPreferenceUtils sharedPreferenceUtils;

        public SketchPadUndoStack(CustomView sketchPad, int stackSize) {
            m_sketchPad = sketchPad;
            m_stackSize = stackSize;

        }

        /**
         * 将指定的笔画或图形压入栈
         *
         * @param sketchPadTool
         */
        public void push(ISketchpadDraw sketchPadTool) {
            // Null tools are ignored. With the list at its cap, the oldest stroke moves to the
            // removed list first, so the 201st push with a cap of 200 keeps the list at 200
            // entries. The eviction leaves the outer m_curTool pointing at the evicted stroke.
            if (sketchPadTool != null) {
                Log.d("===sketchPadBeanSize", "" + sketchPadBean.getM_undoStack().size());
                if (sketchPadBean.getM_undoStack().size() == m_stackSize && m_stackSize > 0) {
                    m_curTool = sketchPadBean.getM_undoStack().get(0);
                    sketchPadBean.getM_removedStack().add(m_curTool);
                    sketchPadBean.getM_undoStack().remove(0);
                }
                sketchPadBean.getM_undoStack().add(sketchPadTool);
                // 新的一笔之后不能再恢复已撤销的笔画
                sketchPadBean.getM_redoStack().clear();
            }
        }

        /**
         * 清空列表
         */
        public void clearAll() {
            // Empties all three lists. After this canUndo is false, so repath stops rebuilding
            // until a new stroke is pushed.
            sketchPadBean.getM_redoStack().clear();
            sketchPadBean.getM_undoStack().clear();
            sketchPadBean.getM_removedStack().clear();
        }

        /**
         * 撤销最近一笔并重绘
         */
        public void undo() {
            // Moves the newest stroke to the redo list, then rebuilds however many strokes remain,
            // unlike repath. The outer m_curTool becomes the new newest stroke only when two or
            // more remain; with one or none it is null.
            if (canUndo() && m_sketchPad != null) {
                m_curTool = sketchPadBean.getM_undoStack().get(sketchPadBean.getM_undoStack().size() - 1);
                sketchPadBean.getM_redoStack().add(m_curTool);
                sketchPadBean.getM_undoStack().remove(sketchPadBean.getM_undoStack().size() - 1);
                if ((sketchPadBean.getM_undoStack().size() - 1) > 0) {
                    m_curTool = sketchPadBean.getM_undoStack().get(sketchPadBean.getM_undoStack().size() - 1);
                } else {
                    m_curTool = null;
                }

                // 生成背景图
                if (m_tempForeBitmap != null) {
                    // The background comes from the temporary foreground when one exists;
                    // otherwise createStrokeBitmap repaints the table.
                    m_sketchPad.setTempForeBitmap(m_sketchPad.m_tempForeBitmap);
                } else {
                    m_sketchPad.createStrokeBitmap();
                }
                Canvas canvas = m_sketchPad.mCanvs;
                // Evicted strokes are replayed first so newer ones paint over them, then the undo
                // list in push order.
                for (ISketchpadDraw sketchPadTool : sketchPadBean.getM_removedStack()) {
                    sketchPadTool.draw(mCanvs);
                }
                for (ISketchpadDraw sketchPadTool : sketchPadBean.getM_undoStack()) {
                    sketchPadTool.draw(mCanvs);
                }
                // The cell text goes back on top of the replayed strokes, with the column count
                // matching the table type.
                switch (mytype) {
                    case "1":
                        getMyData(mCanvs,9);
                        break;
                    case "2":
                        getMyData(mCanvs,7);
                        break;
                }
                m_sketchPad.invalidate();
            }
        }

        /**
         * 恢复最近撤销的一笔并重绘
         */
        public void redo() {
            // Takes the most recently undone stroke, so repeated redos restore strokes in the
            // reverse order of their undos. repath then rebuilds, because the undo list is now
            // non-empty.
            if (canRedo() && m_sketchPad != null) {
                sketchPadBean.getM_undoStack().add(sketchPadBean.getM_redoStack().remove(sketchPadBean.getM_redoStack().size() - 1));
                repath();
            }
        }

        /**
         * 按撤销栈中的笔迹重绘
         */
        public void repath() {
            // Does nothing while the undo list is empty, so with no strokes the backing bitmap is
            // not rebuilt. Evicted strokes are replayed first, then the undo list, as in undo.
            if (canUndo() && m_sketchPad != null) {
                // 生成背景图
                if (m_tempForeBitmap != null) {
                    m_sketchPad.setTempForeBitmap(m_sketchPad.m_tempForeBitmap);
                } else {
                    m_sketchPad.createStrokeBitmap();
                }
                Canvas canvas = m_sketchPad.mCanvs;
                // Replays into m_sketchPad.mCanvs, which setTempForeBitmap may have pointed at the
                // foreground copy.
                for (ISketchpadDraw sketchPadTool : sketchPadBean.getM_removedStack()) {
                    sketchPadTool.draw(canvas);
                }
                for (ISketchpadDraw sketchPadTool : sketchPadBean.getM_undoStack()) {
                    sketchPadTool.draw(canvas);
                }
                switch (mytype) {
                    case "1":
                        getMyData(mCanvs,9);
                        break;
                    case "2":
                        getMyData(mCanvs,7);
                        break;
                }
                m_sketchPad.invalidate();
            }
        }

        /**
         * Null-safe on the bean and its undo list. undo and repath rely on it to skip work when
         * nothing is stored.
         */
        public boolean canUndo() {
            return (sketchPadBean != null && sketchPadBean.getM_undoStack() != null && sketchPadBean.getM_undoStack()
                    .size() > 0);
        }

        /**
         * Reads the redo list without null checks, unlike canUndo.
         */
        public boolean canRedo() {
            return sketchPadBean.getM_redoStack().size() > 0;
        }
    }
}
