package solteren.android.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.Button;

import solteren.android.R;

/**
 * Button that draws a filled circle with a centred text label over the normal button drawing.
 */
public class CustomButton extends Button {
    private Paint circlePaint;
    private String circleText = "";
    private int circleCol;
    private int labelCol;
    int viewWidthHalf;
    int viewHeightHalf;
    int textSize = 20;

    public CustomButton(Context context) {
        super(context);
        circlePaint = new Paint();
    }
    //custom drawing constructor
    public CustomButton(Context context, AttributeSet attrs)
    {
        // Field defaults still hold when the one-argument constructor is used; this one replaces
        // them from XML.
        super(context,attrs);
        circlePaint = new Paint();
        //get the attributes specified in attrs.xml using the name we included
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.LovelyView, 0, 0);
        try
        {
            //get the text, colors and sizes by their index in the LovelyView styleable
            circleText = a.getString(1);
            // Every attribute missing from XML reads as 0 here, so textSize drops to 0 and not to
            // the field default of 20.
            circleCol = a.getInteger(0, 0);
            labelCol = a.getInteger(2, 0);
            viewWidthHalf = a.getInteger(5, 0);
            viewHeightHalf = a.getInteger(4, 0);
            textSize = a.getInteger(3, 0);
        }
        finally {
            // The TypedArray must be recycled even if a read throws, so it is released in finally.
            a.recycle();
        }
        int viewWidthHalf = this.getMeasuredWidth()/2;
        int viewHeightHalf = this.getMeasuredHeight()/2;

    }

    //draw the view - will be called after invalidate
    @Override
    protected void onDraw(Canvas canvas)
    {

        // The normal button is drawn first so the circle and label paint on top of it.
        super.onDraw(canvas);
        // getTextBounds below needs a non-null string; a null label is kept as empty text.
        if(circleText == null) {
            circleText = "";
        }
        // The radius is the smaller half-size less 10, so the circle fits the narrower side;
        // half-sizes of 60 and 40 give a radius of 30. Half-sizes under 10 give a negative radius.
        int radius = 0;

        if(viewWidthHalf>viewHeightHalf)
        {
            radius = viewHeightHalf-10;
        }
        else
        {
            radius = viewWidthHalf-10;
        }

        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);
        circlePaint.setTextAlign(Paint.Align.CENTER);
        // The text size must be set before getTextBounds so the measured bounds match the drawn
        // text.
        circlePaint.setTextSize(textSize);
        Rect bounds = new Rect();
        circlePaint.getTextBounds(circleText, 0, circleText.length(), bounds);

        //set the paint color using the circle color specified
        circlePaint.setColor(circleCol);
        //draw the circle
        canvas.drawCircle(canvas.getWidth() * 0.7f, viewHeightHalf+bounds.height()*0.5f, radius, circlePaint);

        //set the color for the text as the color specified for the label
        circlePaint.setColor(labelCol);
        //draw the label text
        canvas.drawText(circleText, canvas.getWidth() * 0.7f, viewHeightHalf + bounds.height(), circlePaint);

    }

    //helper methods
    //get circle color
    public int getCircleColor()
    {
        return this.circleCol;
    }
    //get label color
    public int getLabelColor()
    {
        return this.labelCol;
    }
    //get label text
    public String getLabelText()
    {
        return this.circleText;
    }
    //set the circle color
    public void setCircleColor(int newColor)
    {
        circleCol = newColor;
        //force a view redraw
        invalidate();
        requestLayout();
    }
    //set label color
    public void setLabelColor(int newColor)
    {
        labelCol = newColor;
        //force a view redraw
        invalidate();
        requestLayout();
    }
    //set the label text
    public void setLabelText(String newLabel)
    {
        circleText = newLabel;
        //force a view redraw
        invalidate();
        requestLayout();
    }

    /**
     * Only stores the value; no redraw is requested, so it shows on the next draw.
     */
    public void setViewWidthHalf(int widthHalf)
    {
        this.viewWidthHalf = widthHalf;
    }

    public void setViewHeigthHalf(int heightHalf)
    {
        this.viewHeightHalf = heightHalf;
    }

    /**
     * Only stores the value; it applies at the next onDraw.
     */
    public void setTextSize(int textSize)
    {
        this.textSize = textSize;
    }

    public int getViewWidthHalf()
    {
        return this.viewWidthHalf;
    }

    public int getViewHeigthHalf()
    {
        return this.viewHeightHalf;
    }

    public int getTextSiz()
    {
        return this.textSize;
    }

}
