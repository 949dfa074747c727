/*
 * Drop-down menu window shown from a title-bar anchor. setItems turns a list of ActionItems into
 * rows inside contentLayout, each with text, icon, optional indicator, optional red badge, and a
 * click handler that passes the item's MenuItem to the listener. showAtAnchor prepares the
 * content, adds optional padding and places the window near the anchor's right edge. Row views
 * keep their MenuItem, and badges keep their ActionItem, in view tags, which refreshRedTexts uses
 * to redraw badges later. Small overridable getters control layout, accessibility and indicators.
 */
package com.zaltatro.common.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.config.SkinColorKey;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.widget.SkinBasicIconText;
import com.zaltatro.common.skinpro.widget.SkinCommonTransBtn;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.ktv.framework.common.utils.CollectionUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import skin.SkinManager;

/**
 * 顶部下拉菜单窗口
 */
public class TitleQuickActionWindow extends KGPopupWindow {
	public interface TitleMenuItemClickListener {
		void onMenuItemClick(MenuItem menuItem);
	}

	/**
	 * May be null; the click handler checks before calling it.
	 */
	private TitleMenuItemClickListener itemClickListener;
	private Resources resources;
	/**
	 * When false, a row with an icon gets an explicit updateSkin call after the icon is attached.
	 */
	protected boolean autoSkinText;
	/**
	 * Read through isDividerEnabled when setItems decides whether to add a line after a row.
	 */
	private boolean dividerEnabled = true;
	Integer[] SELECTOR_DRAWABLES = { Integer.valueOf(R.drawable.list_selector_default),
			Integer.valueOf(R.drawable.list_selector_pressed)

	};

	private int anchorOffset = -1;
	/**
	 * Adds 10dp below the anchor in getAnchorY.
	 */
	private boolean extraAnchorOffset;
	/**
	 * -1 means no custom row layout; otherwise every row, dividing items included, is inflated
	 * from this id.
	 */
	private int itemLayoutId = -1;
	/**
	 * -1 means dividers use the skin LINE color; otherwise this is a color resource id.
	 */
	private int dividerColorRes = -1;
	/**
	 * Skin key for the default row text color; null falls back to PRIMARY_TEXT.
	 */
	private SkinColorKey textColor;
	/**
	 * When true, the content gets 9dp padding on top, bottom and left and 6dp on the right, and
	 * each row gets 18dp side padding.
	 */
	private boolean itemPaddingEnabled;
	/**
	 * When true, rows get 28dp left and 23dp right padding, and in wrap-width mode the window
	 * shifts 16.5dp instead of 8dp.
	 */
	private boolean wideItemPadding;
	/**
	 * Index of the row marked selected when indicators are shown; -1 matches no row.
	 */
	private int selectedIndex = -1;
	/**
	 * 5 equals Gravity.RIGHT; onMeasureContent combines it with TOP.
	 */
	protected int gravity = 5;
	protected ViewGroup contentLayout;
	/**
	 * Badges collected during setItems for refreshRedTexts; cleared on each rebuild.
	 */
	private List<RedTextView> redTextViews = new ArrayList<>();
	/**
	 * False before the first setItems call completes and during each rebuild; refreshRedTexts does
	 * nothing while it is false.
	 */
	private boolean itemsReady = false;
	private OnShowListener showListener;

	public interface OnShowListener {
		void onShow();
	}

	public TitleQuickActionWindow(Context context, TitleMenuItemClickListener itemClickListener) {
		super(context);

		// The layout must be inflated before findViewById can find R.id.content, which receives
		// every row.
		inflateLayout(R.layout.title_menu_dialog);

		contentLayout = (ViewGroup) findViewById(R.id.content);
		this.itemClickListener = itemClickListener;
		resources = context.getResources();
	}

	/**
	 * Takes the window layout and row layout from the caller. The window layout must contain
	 * R.id.content, and each row is cast to LinearLayout, so itemLayout needs a LinearLayout at
	 * its root.
	 */
	public TitleQuickActionWindow(Context context, int WindowLayout, int itemLayout,
			TitleMenuItemClickListener itemClickListener) {
		super(context);

		inflateLayout(WindowLayout);

		contentLayout = (ViewGroup) findViewById(R.id.content);
		this.itemClickListener = itemClickListener;
		itemLayoutId = itemLayout;
		resources = context.getResources();
	}

	private View createDividerView() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 80504868195343L);
			if (result.isSupported)
				return (View) result.result;
		}

		View divider = new View(getContext());
		divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DisplayUtils.dp(getContext(), 0.5F)));
		if (this.dividerColorRes != -1) {
			divider
					.setBackgroundColor(getContext().getResources().getColor(this.dividerColorRes));
		} else {
			divider
					.setBackgroundColor(SkinManager.getInstance().getColor(SkinColorKey.LINE));
		}
		if (isImportantForAccessibility()) {
			divider.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		}
		return divider;
	}

	/**
	 * setItems sets icon bounds from these two sizes, which default to the drawable's minimum
	 * size.
	 */
	public int getDrawableHeight(Drawable drawable) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(drawable, this, 80466213489166L);
			if (result.isSupported)
				return ((Integer) result.result).intValue();
		}

		return drawable.getMinimumHeight();
	}

	public int getDrawableWidth(Drawable drawable) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(drawable, this, 80461918521869L);
			if (result.isSupported)
				return ((Integer) result.result).intValue();
		}

		return drawable.getMinimumWidth();
	}

	/**
	 * Fixed height shared by every non-dividing row, from the title_menu_item_height dimension.
	 */
	public int getItemHeight() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 80470508456463L);
			if (result.isSupported)
				return ((Integer) result.result).intValue();
		}

		return this.resources.getDimensionPixelSize(R.dimen.title_menu_item_height);
	}

	/**
	 * Vertical offset passed to applyOffset: the anchor's bottom, plus 10dp when extraAnchorOffset
	 * is set. A bottom of 200px at density 3 gives 230px.
	 */
	public int getAnchorY(Rect anchorRect) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(anchorRect, this, 80431853750286L);
			if (result.isSupported)
				return ((Integer) result.result).intValue();
		}

		if (this.extraAnchorOffset)
			return anchorRect.bottom + DisplayUtils.dp(getContext(), 10.0F);
		return anchorRect.bottom;
	}

	/**
	 * Menu width used for horizontal placement when isWrapContentWidth is false.
	 */
	public int getMenuWidth() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 80453328587275L);
			if (result.isSupported)
				return ((Integer) result.result).intValue();
		}
		return this.resources.getDimensionPixelSize(R.dimen.title_menu_width);
	}

	/**
	 * Hook called after each row is added to contentLayout; apart from the proxy check it does
	 * nothing here.
	 */
	public void onBindItemView(View itemView, ActionItem item) {
		if (SwordSwitches.switches1 != null
				&& SwordProxy.proxy2Arg(itemView, item, this, 80474803424264L).isSupported)
			;
	}

	/**
	 * Defaults to false. When true, rows are marked important for accessibility and dividers and
	 * indicators are marked not important.
	 */
	public boolean isImportantForAccessibility() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 80534932966926L);
			if (result.isSupported)
				return ((Boolean) result.result).booleanValue();
		}
		return false;
	}

	public boolean isDividerEnabled() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 80496278260749L);
			if (result.isSupported)
				return ((Boolean) result.result).booleanValue();
		}

		return this.dividerEnabled;
	}

	/**
	 * Defaults to false. When true, each row shows the image from getIndicatorImageRes, and the
	 * row at getSelectedIndex is marked selected.
	 */
	public boolean isIndicatorShown() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 80517753097738L);
			if (result.isSupported)
				return ((Boolean) result.result).booleanValue();
		}
		return false;
	}

	/**
	 * Defaults to false. When true, content is measured at its natural width and the window takes
	 * that width.
	 */
	public boolean isWrapContentWidth() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 80530637999629L);
			if (result.isSupported)
				return ((Boolean) result.result).booleanValue();
		}
		return false;
	}

	/**
	 * Re-resolves each badge from the ActionItem in its tag, so a change to an item's checked
	 * state or tag shows without rebuilding rows. Does nothing before setItems finishes or when no
	 * row has a badge.
	 */
	public void refreshRedTexts() {
		if (SwordSwitches.switches1 != null
				&& SwordProxy.proxy0Arg(this, 80483393358858L).isSupported)
			return;

		if ((this.itemsReady) && (!CollectionUtil.isEmpty(this.redTextViews))) {
			for (RedTextView redTextView : this.redTextViews) {
				if ((redTextView != null) && (redTextView.getTag() != null)
						&& (redTextView.getTag() instanceof ActionItem)) {
					ActionItem actionItem = (ActionItem) redTextView.getTag();
					redTextView.resolveText(actionItem.isChecked(),
							actionItem.getTag());
				}
			}
		}
	}

	public void setGravity(int gravity) {
		if (SwordSwitches.switches1 != null
				&& SwordProxy.proxy1Arg(Integer.valueOf(gravity), this, 80440443685384L).isSupported)
			return;
		this.gravity = gravity;
	}

	/**
	 * Has an effect only when the content layout is a KGSkinDialogBgLinearLayout.
	 */
	public void setRound2(int round) {
		if (SwordSwitches.switches1 != null
				&& SwordProxy.proxy1Arg(Integer.valueOf(round), this, 80418968848395L).isSupported)
			return;

		if ((this.contentLayout instanceof KGSkinDialogBgLinearLayout))
			((KGSkinDialogBgLinearLayout) this.contentLayout).setRound(round);
	}

	/**
	 * Only stored; rows built by the next setItems call use it.
	 */
	public void setTextColor(SkinColorKey textColor) {
		if (SwordSwitches.switches1 != null
				&& SwordProxy.proxy1Arg(textColor, this, 80509163163144L).isSupported)
			return;
		this.textColor = textColor;
	}

	/**
	 * prepareContent runs first, and anchorRect is read after it. The x position puts the menu's
	 * right edge at the anchor's right edge and then moves it 8dp right (16.5dp with wide row
	 * padding). With anchorRect.right 1000px, a menu width of 400px and 8dp = 24px at density 3, x
	 * = 624.
	 */
	public void showAtAnchor(View anchor) {
		if (SwordSwitches.switches1 != null
				&& SwordProxy.proxy1Arg(anchor, this, 80436148717583L).isSupported)
			return;

		prepareContent(anchor);

		if (itemPaddingEnabled) {
			getContentView().setPadding(DisplayUtils.dp(getContext(), 9.0F),
					DisplayUtils.dp(getContext(), 9.0F), DisplayUtils.dp(getContext(), 6.0F),
					DisplayUtils.dp(getContext(), 9.0F));
		}
		// Wrap mode sizes the window to the content view's last measured width instead of
		// getMenuWidth.
		if (isWrapContentWidth()) {
			setWidth(getContentView().getMeasuredWidth());
			if (wideItemPadding) {
				showAtPosition(anchor, this.anchorRect.right - getContentView().getMeasuredWidth()
						+ DisplayUtils.dp(getContext(), 16.5F));
			} else {
				showAtPosition(anchor, this.anchorRect.right - getContentView().getMeasuredWidth()
						+ DisplayUtils.dp(getContext(), 8.0F));
			}
		} else {
			showAtPosition(anchor,
					this.anchorRect.right - getMenuWidth() + DisplayUtils.dp(getContext(), 8.0F));
		}
	}

	@Override
	public void onPreShow() {
		if (SwordSwitches.switches1 != null
				&& SwordProxy.proxy0Arg(this, 80423263815692L).isSupported)
			return;
	}

	/**
	 * Content fills the window width and wraps its height. Outside wrap mode, width is measured
	 * exactly (1073741824 is MeasureSpec.EXACTLY) at screen width minus 50px, so a 1080px screen
	 * gives 1030px. The drop-down gravity is the configured horizontal gravity plus TOP, and the
	 * vertical offset comes from getAnchorY.
	 */
	@Override
	public void onMeasureContent(Rect anchorRect, View contentView) {
		if (SwordSwitches.switches1 != null
				&& SwordProxy.proxy2Arg(anchorRect, contentView, this, 80427558782989L).isSupported)
			return;

		contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		contentView.measure(isWrapContentWidth() ? -2
				: View.MeasureSpec.makeMeasureSpec(getScreenWidth() - 50, 1073741824),
				-2);

		setDropdownGravity(gravity | Gravity.TOP);
		applyOffset(getAnchorY(anchorRect), false);
	}

	@Override
	public void onShow() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 80449033619978L).isSupported)
			return;

		if (this.showListener != null) {
			this.showListener.onShow();
		}
	}

	/**
	 * Each row goes through the same steps: choose a layout, set padding and text, pick color
	 * filters, attach the icon, handle the indicator, tag and wire the click, add the row and
	 * maybe a divider, then register its badge.
	 */
	@Override
	public void setItems(ArrayList<ActionItem> actionItems) {
		if (SwordSwitches.switches1 != null
				&& SwordProxy.proxy1Arg(actionItems, this, 80457623554572L).isSupported)
			return;
		// Rebuilds from scratch: old rows, dividers and the badge list are dropped, and itemsReady
		// stays false until the loop ends.
		contentLayout.removeAllViews();

		itemsReady = false;
		redTextViews.clear();

		int size = actionItems.size();
		// One shared params object gives every non-dividing row MATCH_PARENT width and the
		// getItemHeight height.
		LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, getItemHeight());
		for (int ii = 0; ii < size; ii++) {
			ActionItem item = actionItems.get(ii);
			LinearLayout view;
			// A custom itemLayoutId is used for every row. Without one, an item whose id equals
			// the action_dividing_item layout id gets that layout, and all other items get
			// action_item.
			if (this.itemLayoutId != -1) {
				view = (LinearLayout) LayoutInflater.from(getContext()).inflate(itemLayoutId, null);
			} else if (R.layout.action_dividing_item == item.getItemId()) {
				view = (LinearLayout) LayoutInflater.from(getContext()).inflate(
						R.layout.action_dividing_item, null);
			} else {
				view = (LinearLayout) LayoutInflater.from(getContext()).inflate(
						R.layout.action_item, null);
			}
			if (isImportantForAccessibility()) {
				view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
			}
			if (itemPaddingEnabled) {
				view.setPadding(SystemUtils.dp(this.getContext(), 18.0F),
						0,
						SystemUtils.dp(this.getContext(), 18.0F),
						0);
			}
			// Applied after the itemPaddingEnabled padding, so when both flags are set this
			// padding is the one kept.
			if(wideItemPadding){
				view.setPadding(SystemUtils.dp(this.getContext(), 28.0F),
						0,
						SystemUtils.dp(this.getContext(), 23.0F),
						0);
			}

			TextView textView = (TextView) view.findViewById(R.id.menu_item_text);
			textView.setText(item.getTitle());
			// Replaces the text's layout padding with the title_menu_item_paddingleft dimension on
			// the left and zero on the other sides.
			textView.setPadding(
					resources
							.getDimensionPixelSize(R.dimen.title_menu_item_paddingleft), 0, 0, 0);
			TextView menuItemText = (TextView) view
					.findViewById(R.id.menu_item_text_second);
			SkinManager manager = SkinManager.getInstance();
			// Default text color filter from the skin: textColor if set, otherwise PRIMARY_TEXT.
			ColorFilter normalColor = SkinManager.getColorFilter(manager
					.getColor(textColor != null ? textColor : SkinColorKey.PRIMARY_TEXT));
			Intent intent = item.getIntent();
			// Without intent extras the row uses the default skin filter. With extras, their keys
			// can override the colors, icon padding, second text line and row alpha.
			if (intent == null || intent.getExtras() == null) {
				if (textView instanceof SkinBasicIconText) {
					SkinBasicIconText SkinBasicIconText = (SkinBasicIconText) textView;
					SkinBasicIconText.setCustomColor(true);
					SkinBasicIconText.setNormalColorFilter(normalColor);
					SkinBasicIconText.updateSkin();
				}
			} else {
				// A custom normal color is given. The pressed filter reuses the normal one when
				// MenuItem_Press_Color is absent, and each color's own flag picks
				// getAlphaColorFilter over getColorFilter.
				if (intent.getExtras().get("MenuItem_Normal_Color") != null) {
					int normal = intent.getExtras().getInt("MenuItem_Normal_Color", -0x1);
					int pressed = 0;
					// 正常颜色设置透明度
					boolean enableAlpha = intent.getExtras().getBoolean(
							"MENUITEM_NORMAL_COLOR_ENABLE_ALPHA", false);
					// 按下颜色设置透明度
					boolean pressEnableAlpha = intent.getExtras().getBoolean(
							"MENUITEM_PRESS_COLOR_ENABLE_ALPHA", false);
					ColorFilter normalColorFilter = null;
					ColorFilter pressedColorFilter = null;
					if (enableAlpha) {
						normalColorFilter = SkinManager.getAlphaColorFilter(normal);
					} else {
						normalColorFilter = SkinManager.getColorFilter(normal);
					}
					if (intent.getExtras().get("MenuItem_Press_Color") != null) {
						pressed = intent.getExtras().getInt("MenuItem_Press_Color", -0x1);
						if (pressEnableAlpha) {
							pressedColorFilter = SkinManager.getAlphaColorFilter(pressed);
						} else {
							pressedColorFilter = SkinManager.getColorFilter(pressed);
						}
					} else {
						pressedColorFilter = normalColorFilter;
					}
					if (textView instanceof SkinBasicIconText) {
						SkinBasicIconText SkinBasicIconText = (SkinBasicIconText) textView;
						SkinBasicIconText.setCustomColor(true);
						SkinBasicIconText.setNormalColorFilter(normalColorFilter);
						SkinBasicIconText.setPressedColorFilter(pressedColorFilter);
						SkinBasicIconText.updateSkin();
					}
				} else {
					if (textView instanceof SkinBasicIconText) {
						SkinBasicIconText SkinBasicIconText = (SkinBasicIconText) textView;
						SkinBasicIconText.setCustomColor(true);
						SkinBasicIconText.setNormalColorFilter(normalColor);
						SkinBasicIconText.updateSkin();
					}
				}

				if (intent.getExtras().get("MenuItemPadding") != null) {
					int padding = intent.getExtras().getInt("MenuItemPadding", 0);
					textView.setCompoundDrawablePadding(padding);
				}
				// The second text line is only filled and shown when this flag is true, and the
				// menu_item_text_second view must then exist in the row layout.
				if (intent.getExtras().getBoolean("MenuItem_Show_SecondText")) {
					String titleSecond = intent.getExtras().getString("MenuItem_SecondText");
					menuItemText.setText(titleSecond);
					menuItemText.setVisibility(View.VISIBLE);
				}
				if (intent.getExtras().get("MenuItem_alpha") != null) {
					view.setAlpha(intent.getExtras().getFloat("MenuItem_alpha"));
				}

			}
			// The icon is placed at the text's left, and updateSkin runs again after it is
			// attached unless autoSkinText is set.
			Drawable icon = item.getIcon();
			if (icon != null) {
				icon.setBounds(0, 0, getDrawableWidth(icon), getDrawableHeight(icon));
				textView.setCompoundDrawables(icon, null, null, null);
				if ((!this.autoSkinText) && ((textView instanceof SkinBasicIconText))) {
					((SkinBasicIconText) textView).updateSkin();
				}
			}
			SkinCommonTransBtn indicator = (SkinCommonTransBtn) view.findViewById(R.id.indicator);
			if (indicator != null) {
				if (isImportantForAccessibility()) {
					indicator.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				}
			}
			// Indicators and selection appear only when isIndicatorShown is true; otherwise any
			// indicator view is hidden.
			if (isIndicatorShown()) {
				if (indicator != null) {
					indicator.setVisibility(View.VISIBLE);
					indicator.setImageResource(getIndicatorImageRes(ii));
				}

				if (getSelectedIndex() == ii) {
					textView.setSelected(true);
					view.setSelected(true);
				}
			} else if (indicator != null) {
				indicator.setVisibility(View.GONE);
			}

			// The click handler reads this tag back as a MenuItem.
			view.setTag(item.getMenuItem());

			// Dividing items get neither the fixed row height nor a click handler.
			if (R.layout.action_dividing_item != item.getItemId()) {
				view.setLayoutParams(itemLayoutParams);
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View clickedView) {
						if (itemClickListener != null) {
							itemClickListener.onMenuItemClick((MenuItem) clickedView.getTag());
						}
						// The listener runs before the window is dismissed.
						if (isDismissOnItemClick()) {
							dismiss();
						}
					}
				});
			}

			contentLayout.addView(view);
			onBindItemView(view, item);
			// A divider follows each non-dividing row except the last; three plain items get
			// dividers after rows 0 and 1 only.
			if (isDividerEnabled() && R.layout.action_dividing_item != item.getItemId()
					&& ii != size - 1) {
				contentLayout.addView(createDividerView());
			}

			// The tag is set after resolveText and holds the ActionItem that refreshRedTexts reads
			// back.
			RedTextView redTextView = (RedTextView) view.findViewById(R.id.menu_item_red);
			if (redTextView != null) {
				redTextViews.add(redTextView);
				redTextView.resolveText(item.isChecked(), item.getTag());
				redTextView.setTag(item);
			}
		}
		itemsReady = true;
	}

	@Override
	public void applyAnimation() {
		if (SwordSwitches.switches1 != null
				&& SwordProxy.proxy0Arg(this, 80487688326155L).isSupported)
			return;
		setAnimationStyle(R.style.TitleMenuAnimation);
	}

	@Override
	public void onDismiss() {
		if (SwordSwitches.switches1 != null
				&& SwordProxy.proxy0Arg(this, 80491983293452L).isSupported)
			;
	}

	/**
	 * Default selection hook; returns selectedIndex, which starts at -1, so no row is selected.
	 */
	public int getSelectedIndex() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 80526343032332L);
			if (result.isSupported)
				return ((Integer) result.result).intValue();
		}
		return selectedIndex;
	}

	/**
	 * The default indicator image is the platform's transparent color resource, so a shown
	 * indicator displays nothing unless this is overridden.
	 */
	public int getIndicatorImageRes(int index) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(Integer.valueOf(index), this, 80513458130441L);
			if (result.isSupported)
				return ((Integer) result.result).intValue();
		}
		return android.R.color.transparent;
	}

}
