/*
 * Shows four face-part guide images (eyebrow, eye, nose, mouth) over a layout, lets the user move
 * a selected part or resize it with an arrow handle, and reports the resulting rectangles. Each
 * part's bounds live in partRects, which onLayout, touch handling and updateArrow all read and
 * change in place, while partIndexes maps a part to its slot. setPartRects has to run before
 * touches so the child views exist; it adds them in slot order followed by the arrow, so a child's
 * index equals its slot. A touch-down selects the topmost hit child, and later moves either
 * translate the part or drag its top-right corner.
 */
package com.jalnenex.shakeface.ui.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalnenex.shakeface.AppConfig;
import com.jalnenex.shakeface.R;
import com.jalnenex.shakeface.ui.EditorMenuItem;

import java.util.HashMap;

public class FaceGuideView extends FrameLayout {

    private Context context;
    /**
     * Bounds of each part in this view's coordinates, indexed by the values in partIndexes; the
     * Rect objects are stored by reference, so edits here also change the rects passed to
     * setPartRects.
     */
    private Rect[] partRects = new Rect[4];

    private ImageView eyebrowView;
    private ImageView eyeView;
    private ImageView noseView;
    private ImageView mouthView;
    private ImageView arrowView;
    /**
     * Side length in pixels of the square arrow handle; replaced by a density-scaled value in
     * setPartRects.
     */
    private int arrowSize = 100;
    private ImageView selectedView;
    /**
     * Slot of the selected part, set to -1 when a selection is cleared; it also equals the
     * selected child's index.
     */
    private int selectedIndex;
    /**
     * True while the arrow handle is being dragged, which switches ACTION_MOVE from translating
     * the part to resizing it.
     */
    private boolean dragging = false;
    /**
     * Pointer position at the last down or translate step; copied into lastX and lastY at the end
     * of every event.
     */
    private int downX;
    private int downY;
    /**
     * Reference point for translate steps.
     */
    private int lastX;
    private int lastY;
    /**
     * Current and previous pointer positions during an arrow drag; their difference is the resize
     * step.
     */
    private int moveX;
    private int moveY;
    private int prevMoveX;
    private int prevMoveY;
    /**
     * Maps each face part to its slot in partRects; EditorMenuItem values without an entry are
     * skipped by getRectInfo.
     */
    private static HashMap<EditorMenuItem, Integer> partIndexes = new HashMap<>();

    static {
        partIndexes.put(EditorMenuItem.EYEBROW,0);
        partIndexes.put(EditorMenuItem.EYE,1);
        partIndexes.put(EditorMenuItem.NOSE,2);
        partIndexes.put(EditorMenuItem.MOUTH,3);
    }

    public FaceGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        // 일단 여기에 저장되게 한다.
        partRects[0] = new Rect(100,100,440,150);   // Eyebrow
        // Default bounds, kept for any part whose rect is passed as null to setPartRects.
        partRects[1] = new Rect(100,200,400,270);   // Eye
        partRects[2] = new Rect(300,300,420,440);   // Nose
        partRects[3] = new Rect(250,700,450,780);   // Mouth
    }

    public FaceGuideView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;

        // 일단 여기에 저장되게 한다.
        partRects[0] = new Rect(100,100,440,150);   // Eyebrow
        partRects[1] = new Rect(100,200,400,270);   // Eye
        partRects[2] = new Rect(300,300,420,440);   // Nose
        partRects[3] = new Rect(250,700,450,780);   // Mouth
    }

    /**
     * Installs the part bounds and creates the guide views. The handle becomes round(50 × density)
     * pixels, for example 100 at density 2.0, and a null argument keeps that part's default rect.
     * Children are added as eyebrow, eye, nose, mouth, then the untagged arrow, an order that
     * makes child index 0 to 3 match the partRects slot used by touch handling.
     */
    public final void setPartRects(Rect eyebrowRect, Rect eyeRect, Rect noseRect, Rect mouthRect) {
        // arrow size
        this.arrowSize = Math.round(50.0F * AppConfig.density);
        // adjust
        if(eyebrowRect!=null) partRects[0] = eyebrowRect;
        if(eyeRect!=null) partRects[1] = eyeRect;
        if(noseRect!=null) partRects[2] = noseRect;
        if(mouthRect!=null) partRects[3] = mouthRect;

        // add Views
        this.eyebrowView = new ImageView(this.context);
        eyebrowView.setScaleType(ImageView.ScaleType.FIT_XY);
        eyebrowView.setImageResource(R.drawable.custom_maskguide_eyebrow);
        // The tag names the part; onLayout uses it to find the slot, and the touch code treats a
        // missing tag as the arrow.
        eyebrowView.setTag(EditorMenuItem.EYEBROW);
        this.addView(eyebrowView);
        this.eyeView = new ImageView(this.context);
        eyeView.setScaleType(ImageView.ScaleType.FIT_XY);
        eyeView.setImageResource(R.drawable.custom_maskguide_eye);
        eyeView.setTag(EditorMenuItem.EYE);
        this.addView(eyeView);
        this.noseView = new ImageView(this.context);
        noseView.setScaleType(ImageView.ScaleType.FIT_XY);
        noseView.setImageResource(R.drawable.custom_maskguide_nose);
        noseView.setTag(EditorMenuItem.NOSE);
        this.addView(noseView);
        this.mouthView = new ImageView(this.context);
        mouthView.setScaleType(ImageView.ScaleType.FIT_XY);
        mouthView.setImageResource(R.drawable.custom_maskguide_mouth);
        mouthView.setTag(EditorMenuItem.MOUTH);
        this.addView(mouthView);

        // arrow cursor
        this.arrowView = new ImageView(this.context);
        arrowView.setScaleType(ImageView.ScaleType.FIT_XY);
        arrowView.setImageResource(R.drawable.arrow100);
        // Added last so it draws above the parts and wins the hit test where they overlap; having
        // no tag, it is left for updateArrow to position.
        this.addView(arrowView);
    }

    /**
     * Clamps each part's rect in place to 0..width and 0..height, so the stored bounds change too,
     * and returns them keyed by part; for example on a 1080-wide view a rect spanning -20 to 1200
     * becomes 0 to 1080. Parts without a slot are left out.
     */
    public HashMap<EditorMenuItem,Rect> getRectInfo() {
        HashMap<EditorMenuItem,Rect> map = new HashMap<EditorMenuItem,Rect>();
        // 각각의 생성...
        for(EditorMenuItem feature : EditorMenuItem.values()){
            if(partIndexes.get(feature) != null){
                Rect rect = partRects[partIndexes.get(feature)];
                if (rect!=null){
                    rect.left   = Math.max(0,rect.left);
                    rect.top    = Math.max(0,rect.top);
                    rect.right  = Math.min(this.getWidth(),rect.right);
                    rect.bottom = Math.min(this.getHeight(),rect.bottom);
                }
                map.put(feature, rect);
            }
        }
        return map;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Places each tagged part at its stored rect; the arrow's null tag matches no part, so it
        // keeps the bounds last given by updateArrow.
        final int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            EditorMenuItem feature = (EditorMenuItem)((ImageView)this.getChildAt(i)).getTag();
            for(EditorMenuItem part : EditorMenuItem.values()){
                if (feature == part){
                    Rect rect = partRects[partIndexes.get(part)];
                    this.getChildAt(i).layout(rect.left, rect.top, rect.right, rect.bottom);
                }
            }
        }
    }

    /**
     * Consumes every event. On down, the touched child decides the mode: the arrow starts a resize
     * drag, a part becomes the selection, and empty space clears the selection.
     */
    private boolean handleTouch(MotionEvent event){

        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            // touch 시작.. 현재 위치 적용
            case MotionEvent.ACTION_DOWN: {
                downX = (int)event.getX();
                downY = (int)event.getY();
                lastX = downX;
                lastY = downY;
                // 최상위 view를 찾는당...
                int x = downX;
                int y = downY;
                final int count = this.getChildCount();
                int bestChild = -1;
                Rect r = new Rect();
                // Later children overwrite earlier matches, so the topmost child wins, and the
                // arrow beats a part beneath it.
                for (int i = 0; i < count; i++) {
                    View child = this.getChildAt(i);
                    child.getHitRect(r);
                    if (r.contains(x, y)) {
                        // source rect
                        bestChild = i;
                    }
                }
                // 밖을 touch한 경우..
                if(bestChild == -1) {
                    this.clearSelection();
                } else {
                    // The arrow is the only child without a tag.
                    if (getChildAt(bestChild).getTag()==null){
                        // 화살표인 경우
                        moveX = downX;
                        moveY = downY;
                        prevMoveX = downX;
                        prevMoveY = downY;
                        dragging = true;
                    }else{
                        // full part rect인 경우
                        // 이전 selection을 지운다..
                        this.clearSelection();
                        // 새로 선택한다.
                        selectedView = (ImageView)getChildAt(bestChild);
                        selectedView.invalidate();
                        // The child index doubles as the partRects slot because of the order in
                        // which setPartRects adds views.
                        selectedIndex = bestChild;
                        dragging = false;
                        // 방향뷰를 payout에 맞춰서 떨구어야 하는데 ... payout update를 해 주어야 한다..
                        updateArrow(true);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
                dragging = false;
                break;

            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if(dragging){
                    moveX = (int)event.getX();
                    moveY = (int)event.getY();

                    // Resizing moves only the right and top edges by the step since the previous
                    // move, keeping left and bottom fixed; for example rect (100,200,400,270)
                    // dragged by (+10,-5) becomes (100,195,410,270).
                    if(selectedIndex >= 0 && selectedIndex < partRects.length) {
                        Rect rect = partRects[selectedIndex];
                        int xAdjust = 0;
                        int yAdjust = 0;
                        xAdjust += moveX - prevMoveX;
                        yAdjust += moveY - prevMoveY;
                        // 화살표 드래그로 오른쪽 위 모서리를 옮긴다
                        rect.right += xAdjust;
                        rect.top   += yAdjust;
                        selectedView.layout(rect.left, rect.top, rect.right, rect.bottom);
                        partRects[selectedIndex] = rect;
                        // 방향뷰 업데이트
                        updateArrow(true);
                    }
                    prevMoveX = moveX;
                    prevMoveY = moveY;

                } else {
                    if(selectedView != null) {
                        downX = (int)event.getX();
                        downY = (int)event.getY();

                        // Translates the whole rect by the pointer step since the last event; for
                        // example moving from (150,220) to (160,230) shifts every edge by 10 and
                        // 10.
                        if(selectedIndex >= 0 && selectedIndex < partRects.length) {
                            Rect rect = partRects[selectedIndex];

                            int xAdjust = 0;
                            int yAdjust = 0;
                            xAdjust += downX - lastX;
                            yAdjust += downY - lastY;
                            rect.left   += xAdjust;
                            rect.right  += xAdjust;
                            rect.top    += yAdjust;
                            rect.bottom += yAdjust;
                            selectedView.layout(rect.left, rect.top, rect.right, rect.bottom);
                            partRects[selectedIndex] = rect;
                            // 방향뷰 업데이트
                            updateArrow(true);
                        }

                        lastX = downX;
                        lastY = downY;
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                break;
        }
        // save
        lastX = downX;
        // Because lastX and lastY take downX and downY after every event, the translate branch
        // measures per-event steps; during an arrow drag downX is not updated, so lastX stays at
        // the down point.
        lastY = downY;

        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.handleTouch(event);
    }

    /**
     * Intercepting on the down event keeps the child image views from receiving the gesture; the
     * framework then also passes that down to onTouchEvent, so the down handling runs twice and
     * ends in the same state.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return this.handleTouch(event);
    }
    
    /**
     * Centers the square handle on the selected rect's top-right corner; with arrowSize 100 and a
     * corner at (400,200) it spans (350,150) to (450,250). With no selection it returns without
     * changing visibility.
     */
    public final void updateArrow(boolean visible){
        if(!visible) {
            arrowView.setVisibility(INVISIBLE);
            return;
        }
        if(selectedIndex == -1) return;
        
        Rect rect = partRects[selectedIndex];
        int left = rect.right-(arrowSize/2);
        int top = rect.top-(arrowSize/2);
        int right = left+arrowSize;
        int bottom = top+arrowSize;
        arrowView.layout(left, top, right, bottom);
        arrowView.setVisibility(VISIBLE);
    }
    
    /**
     * Does nothing when no part is selected; otherwise resets the slot to -1 and hides the arrow,
     * which also ends any drag.
     */
    private void clearSelection() {
        if(selectedView != null) {
            selectedIndex = -1;
            selectedView.invalidate();
            selectedView = null;
            updateArrow(false);
            dragging = false;
        }
    }
}
