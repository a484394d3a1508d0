/*
 * Draws a month calendar as a 6-by-7 grid of square cells and reports taps and month changes to an
 * OnCellClickListener. fillDate turns the shared static mShowDate and the dateMap of per-day
 * records into Row and Cell objects, each tagged with a State. onDraw asks each Row to paint its
 * Cells, and each Cell chooses circles, labels and colours by its State. A tap is mapped to a cell
 * through mCellSpace, sent to the listener with its MyDate record, and followed by update(), which
 * rebuilds the grid and redraws. Call setDateMap and then update() so that new records appear.
 */
package com.alreto.school.teacherClient.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.bean.CustomDate;
import com.alreto.school.teacherClient.bean.MyDate;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 日历card展示
 */
public class CalendarCard extends View {

	/**
	 * The grid always has six week rows of seven columns, which is enough to fit any month's
	 * leading and trailing days.
	 */
	private static final int TOTAL_ROW = 6;
	private static final int TOTAL_COL = 7;

	private Paint mCirclePaint;
	private Paint mCirclePaint_checked;
	private Paint mCirclePaint_unchecked;
	private Paint mTextPaint;

	private int mViewWidth;
	private int mViewHeight;
	/**
	 * Side length of one square cell in pixels, set in onSizeChanged; all drawing and tap
	 * hit-testing depend on it.
	 */
	private int mCellSpace;
	private Row rows[] = new Row[TOTAL_ROW];

	/**
	 * Static, so every CalendarCard shares one displayed month, and each constructor resets it
	 * through initDate.
	 */
	private static CustomDate mShowDate;// 自定义的日期，包括year,month,day
	/**
	 * Keyed by the millisecond time of the day's yyyy-MM-dd date; the MyDate state value picks a
	 * cell's State.
	 */
	Map<Long, MyDate> dateMap = new HashMap<>();


	private OnCellClickListener mCellClickListener;// 单元格点击回调事件
	// 起始点坐标
	private float mDownX;
	private float mDownY;
	private Cell mClickCell;

	private boolean callBackCellSpace;
	/**
	 * Largest finger movement, in pixels, that onTouchEvent still treats as a tap rather than a
	 * drag.
	 */
	private int touchSlop;

	enum State// 单元格的选中状态
	{
		TODAY, // 今天
		UNTODAY,// 今天(未巡查)
		CURRENT_MONTH_DAY, // 当前月日期
		PAST_MONTH_DAY, // 过去的月的日期
		NEXT_MONTH_DAY,// 下个月的日期
		UNREACH_DAY, // 还未到的天数
		CHECkED, //选择过
		UNCHECKED,//未选择(未签到)
		RECORD //补签
	}

	public CalendarCard(Context context, AttributeSet attbs) {
		super(context, attbs);
		init(context);
	}

	public CalendarCard(Context context) {
		super(context);
		init(context);
	}

	public CalendarCard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * The listener is stored before init so that the first fillDate already reports the initial
	 * month through changeDate.
	 */
	public CalendarCard(Context context, OnCellClickListener listener) {
		super(context);
		mCellClickListener = listener;
		init(context);
	}

	public synchronized static CustomDate getmShowDate() {
		return mShowDate;
	}

	public synchronized static void setmShowDate(CustomDate mShowDate) {
		CalendarCard.mShowDate = mShowDate;
	}

	public synchronized Map<Long, MyDate> getDateMap() {
		return dateMap;
	}

	public synchronized void setDateMap(Map<Long, MyDate> dateMap) {
		this.dateMap = dateMap;
	}

	/**
	 * 初始化画笔
	 * 
	 * @param context
	 */
	private void init(Context context) {

		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mCirclePaint.setStyle(Paint.Style.STROKE);
		mCirclePaint.setColor(getResources().getColor(R.color.nav_title));
		mCirclePaint.setStrokeWidth(1);

		mCirclePaint_unchecked = new Paint(Paint.ANTI_ALIAS_FLAG);
		mCirclePaint_unchecked.setStyle(Paint.Style.FILL);
		mCirclePaint_unchecked.setColor(Color.parseColor("#ec5656"));

		mCirclePaint_checked = new Paint(Paint.ANTI_ALIAS_FLAG);
		mCirclePaint_checked.setStyle(Paint.Style.FILL);
		mCirclePaint_checked.setColor(Color.parseColor("#00c8b4"));

		// Scaled for the device so that the tap tolerance matches the platform's own gesture
		// threshold.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		initDate();
	}

	/**
	 * 初始化日期
	 * 
	 */
	private void initDate() {
		mShowDate = new CustomDate();
		fillDate();
	}

	/**
	 * Fills all 42 positions in order: the days before firstDayWeek belong to the previous month,
	 * the next currentMonthDays positions are this month, and the rest belong to the next month.
	 * In this month, today gets TODAY when its state is "1" and UNTODAY otherwise. Later days of
	 * the current month, and every day of a following month, get UNREACH_DAY. Any other day gets
	 * CHECkED for "1", RECORD for "-1", and UNCHECKED for any other state or no record.
	 */
	private void fillDate() {
		// The old selection is dropped because the cells it pointed at are about to be replaced.
		mClickCell = null;
		// 当月已有的天数
		int monthDay = DateUtil.getCurrentMonthDay();

		int lastMonthDays = DateUtil.getMonthDays(mShowDate.year,
				mShowDate.month - 1); // 上个月天数
		int currentMonthDays = DateUtil.getMonthDays(mShowDate.year,
				mShowDate.month); // 本月天数
		int firstDayWeek = DateUtil.getWeekDayFromDate(mShowDate.year,
				mShowDate.month);
		boolean isCurrentMonth = false;

		if (DateUtil.isCurrentMonth(mShowDate)) {
			isCurrentMonth = true;
		}
		boolean isNextMonth = DateUtil.isNextMonth(mShowDate);

		int day = 0;
		for (int j = 0; j < TOTAL_ROW; j++) {
			rows[j] = new Row(j);
			for (int i = 0; i < TOTAL_COL; i++) {
				// 单元格位置顺序
				int position = i + j * TOTAL_COL;

				// 表示在此月份之内的,即不包含上个月的末尾几天数据
				if (position >= firstDayWeek
						&& position < firstDayWeek + currentMonthDays) {
					day++;

					CustomDate date = CustomDate.modifiDayForObject(mShowDate, day);

					if (isCurrentMonth && day == monthDay) {
						if (dateMap.containsKey(AppTools.getDate(date.toString(), "yyyy-MM-dd").getTime())) {
							if("1".equals(dateMap.get(AppTools.getDate(date.toString(), "yyyy-MM-dd").getTime()).state)) {
								rows[j].cells[i] = new Cell(date, State.TODAY, i, j);
							} else {
								rows[j].cells[i] = new Cell(date, State.UNTODAY, i, j);
							}
						} else {
							rows[j].cells[i] = new Cell(date, State.UNTODAY, i, j);
						}
							
					} else if ((isCurrentMonth && day > monthDay) || isNextMonth) // 满足这两个要求之一的就是未来日子
					{
						rows[j].cells[i] = new Cell(date, State.UNREACH_DAY, i,
								j);
					} else {
						if (dateMap.containsKey(AppTools.getDate(date.toString(), "yyyy-MM-dd").getTime())) {
							if("1".equals(dateMap.get(AppTools.getDate(date.toString(), "yyyy-MM-dd").getTime()).state)) {
								rows[j].cells[i] = new Cell(date, State.CHECkED, i, j);
							} else if("-1".equals(dateMap.get(AppTools.getDate(date.toString(),"yyyy-MM-dd").getTime()).state)) {
								rows[j].cells[i] = new Cell(date, State.RECORD, i, j);
							} else {
								rows[j].cells[i] = new Cell(date, State.UNCHECKED, i, j);
							}
						} else {
							rows[j].cells[i] = new Cell(date, State.UNCHECKED, i, j);
						}
					}
				} else if (position < firstDayWeek) { // 属于上个月的日期
					rows[j].cells[i] = new Cell(
							new CustomDate(mShowDate.year, mShowDate.month - 1,
									lastMonthDays
											- (firstDayWeek - position - 1)),
							State.PAST_MONTH_DAY, i, j);
				} else if (position >= firstDayWeek + currentMonthDays) { // 下一月的天数
					rows[j].cells[i] = new Cell(
							new CustomDate(mShowDate.year, mShowDate.month + 1,
									position - firstDayWeek - currentMonthDays
											+ 1), State.NEXT_MONTH_DAY, i, j);
				}
			}
		}
		// Runs on every rebuild, including the first one in the constructor and each slide, so the
		// listener can follow the displayed month.
		if (mCellClickListener != null) {
			mCellClickListener.changeDate(mShowDate);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < TOTAL_ROW; i++) {
			if (rows[i] != null) {
				rows[i].drawCells(canvas);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mViewWidth = w;
		mViewHeight = h;
		// Using the smaller ratio keeps cells square. For example, a 700x600 view gives min(100,
		// 100) = 100 pixels.
		mCellSpace = Math.min(mViewHeight / TOTAL_ROW, mViewWidth / TOTAL_COL);
		
		if (!callBackCellSpace) {
			callBackCellSpace = true;
		}
		mTextPaint.setTextSize(mCellSpace / 3);// 初始化字体大小
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mDownY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			float disX = event.getX() - mDownX;
			float disY = event.getY() - mDownY;

			// Both the x and the y movement must stay under touchSlop, so a drag is never taken as
			// a tap.
			if (Math.abs(disX) < touchSlop && Math.abs(disY) < touchSlop) {
				// Uses the down position, not the up position. For example, with cells of 100
				// pixels, a tap at (250, 130) selects column 2, row 1.
				int col = (int) (mDownX / mCellSpace);
				int row = (int) (mDownY / mCellSpace);
				measureClickCell(col, row);
			}
			break;
		}
		return true;
	}

	/**
	 * 计算所点击区域
	 * 
	 * @param col
	 * @param row
	 */
	private void measureClickCell(int col, int row) {
		// Rejects taps in any leftover area to the right of or below the grid, which is there when
		// the view is not exactly 7 by 6 cells.
		if (col >= TOTAL_COL || row >= TOTAL_ROW)
			return;
		if (mClickCell != null) {
			rows[mClickCell.row].cells[mClickCell.column] = mClickCell;
		}
		if (rows[row] != null) {
			// mClickCell shares its CustomDate with the grid cell, so setting week below changes
			// both.
			mClickCell = new Cell(rows[row].cells[col].date,
					rows[row].cells[col].state, rows[row].cells[col].column,
					rows[row].cells[col].row);
			CustomDate date = rows[row].cells[col].date;
			// The column is used as the weekday index, counted from 0 in the first column.
			date.week = col;
			MyDate myDate = new MyDate();
			myDate.date = date.toString();
			if (dateMap.containsKey(AppTools.getDate(date.toString(), "yyyy-MM-dd").getTime())) {
				Date date1 = AppTools.getDate(date.toString(), "yyyy-MM-dd");
				MyDate myDate1 = dateMap.get(AppTools.getDate(date.toString(), "yyyy-MM-dd").getTime());
				if (mCellClickListener != null) {
					mCellClickListener.clickDate(date1, date, myDate1);
				}
			}else{
				myDate.state = "0";
				Date date1 = null;
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				try {
					date1 = format.parse(date.toString());
					myDate.date = format.format(date1);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (mCellClickListener != null) {
					mCellClickListener.clickDate(date1, date, myDate);
				}
			}
			
			// Rebuilds the grid from mShowDate, which also resets mClickCell to null and calls
			// changeDate again.
			update();
		}
	}

	/**
	 * 左滑
	 */
	public void leftSlide() {
		// Going back from January wraps to December of the previous year.
		if (mShowDate.month == 1) {
			mShowDate.month = 12;
			mShowDate.year -= 1;
		} else {
			mShowDate.month -= 1;
		}
		update();
	}

	/**
	 * 右滑
	 */
	public void rightSlide() {
		// Going forward from December wraps to January of the next year.
		if (mShowDate.month == 12) {
			mShowDate.month = 1;
			mShowDate.year += 1;
		} else {
			mShowDate.month += 1;
		}
		update();
	}

	public void update(CustomDate mShowDate) {
		// Sets the static field, so every CalendarCard moves to this month.
		this.mShowDate = mShowDate;
		update();
	}

	/**
	 * fillDate must run before invalidate so that onDraw paints the new cells.
	 */
	public void update() {
		fillDate();
		invalidate();
	}

	/**
	 * 单个单元格
	 */
	class Cell {
		public CustomDate date;
		public State state;
		public int row;
		public int column;

		public Cell(CustomDate date, State state, int column, int row) {
			super();
			this.date = date;
			this.state = state;
			this.row = row;
			this.column = column;
		}

		/**
		 * All cells share mTextPaint, so each state sets its own colour and size before drawing.
		 * The colour left over is also used for the day number at the end. With cells of 100
		 * pixels, a status circle is centred at ((column + 0.5) * 100, (row + 0.5) * 100) with a
		 * radius of 33, and its label sits 25 pixels below that centre.
		 */
		public void drawSelf(Canvas canvas) {
			switch (state) {
			case TODAY: // 今天
				mTextPaint.setColor(Color.WHITE);
				mTextPaint.setTextSize(mCellSpace / 6);
				canvas.drawCircle(
						(float) ((column + 0.5) * mCellSpace),
						(float) ((row + 0.5) * mCellSpace),
						mCellSpace / 3, mCirclePaint_checked);
				canvas.drawText("已巡查", (float)((column + 0.5) * mCellSpace - mTextPaint.measureText("已巡查") / 2),
						(float)((row + 0.5) * mCellSpace + mCellSpace/4), mTextPaint);
				break;
			case UNTODAY:// 今天(未巡查)
				// The size is set before the colour. The label is drawn in teal, and then "今天" is
				// drawn 20 pixels lower in blue.
				mTextPaint.setTextSize(mCellSpace / 5);
				mTextPaint.setColor(Color.parseColor("#00c8b4"));
				canvas.drawText("待巡查", (float) ((column + 0.5) * mCellSpace
						- mTextPaint.measureText("待巡查") / 2), (float) ((row + 0.5)
						* mCellSpace + mCellSpace / 4), mTextPaint);
				mTextPaint.setColor(Color.BLUE);
				
				canvas.drawText("今天", (float) ((column + 0.5) * mCellSpace - mTextPaint.measureText("今天")/2),
						(float) ((row + 0.7) * mCellSpace + mCellSpace/4), mTextPaint);
				
				// Black is set here, so the day number drawn after the switch is black and not
				// blue.
				mTextPaint.setColor(Color.BLACK);
				break;
			case CURRENT_MONTH_DAY: // 当前月日期
				mTextPaint.setColor(Color.BLACK);
				break;
			case PAST_MONTH_DAY: // 过去的月的日期
				mTextPaint.setColor(Color.BLACK);
			case NEXT_MONTH_DAY:// 下个月的日期
				mTextPaint.setColor(Color.TRANSPARENT);
				break;
			case UNREACH_DAY: // 还未到的天数
				mTextPaint.setColor(Color.BLACK);
				break;
			case CHECkED:
				mTextPaint.setColor(Color.WHITE);
				mTextPaint.setTextSize(mCellSpace / 6);
				canvas.drawCircle(
						(float) ((column + 0.5) * mCellSpace),
						(float) ((row + 0.5) * mCellSpace),
						mCellSpace / 3, mCirclePaint_checked);
				canvas.drawText("已巡查", (float)((column + 0.5) * mCellSpace - mTextPaint.measureText("已巡查") / 2),
						(float)((row + 0.5) * mCellSpace + mCellSpace/4), mTextPaint);
				break;
			case UNCHECKED:
				mTextPaint.setColor(Color.WHITE);
				mTextPaint.setTextSize(mCellSpace / 6);
				canvas.drawCircle(
						(float) ((column + 0.5) * mCellSpace),
						(float) ((row + 0.5) * mCellSpace),
						mCellSpace / 3, mCirclePaint_unchecked);
				canvas.drawText("未巡查", (float)((column + 0.5) * mCellSpace - mTextPaint.measureText("未巡查") / 2),
						(float)((row + 0.5) * mCellSpace + mCellSpace/4), mTextPaint);
				break;
			case RECORD:
				mTextPaint.setColor(Color.WHITE);
				mTextPaint.setTextSize(mCellSpace / 6);
				canvas.drawCircle(
						(float) ((column + 0.5) * mCellSpace),
						(float) ((row + 0.5) * mCellSpace),
						mCellSpace / 3, mCirclePaint_checked);
				canvas.drawText("已补录", (float)((column + 0.5) * mCellSpace - mTextPaint.measureText("已补录") / 2),
						(float)((row + 0.5) * mCellSpace + mCellSpace/4), mTextPaint);
				break;
			default:
				break;
			}
			// The text size goes back to a third of a cell, overriding the smaller label sizes set
			// above. Subtracting half the first digit's width raises the number slightly above 0.6
			// of the cell height.
			String content = date.day + "";

			mTextPaint.setTextSize(mCellSpace / 3);
			canvas.drawText(content, (float) ((column + 0.5) * mCellSpace - mTextPaint.measureText(content) / 2),
					(float) ((row + 0.6) * mCellSpace - mTextPaint.measureText(content, 0, 1) / 2), mTextPaint);
		}
	}

	/**
	 * 单个单元格行
	 */
	class Row {
		public int rowIndex;
		public Cell[] cells = new Cell[TOTAL_COL];// 行中的单元格

		Row(int rowIndex) {
			this.rowIndex = rowIndex;
		}

		public void drawCells(Canvas canvas) {
			for (int i = 0; i < cells.length; i++) {
				// Skips null slots.
				if (cells[i] != null) {
					cells[i].drawSelf(canvas);
				}
			}
		}
	}

	/**
	 * 日历单元点击事件
	 */
	public interface OnCellClickListener {
		void clickDate(Date date,CustomDate customDate,MyDate myDate);// 回调点击的日期

		void changeDate(CustomDate date);// 回调改变的日期
	}
}
