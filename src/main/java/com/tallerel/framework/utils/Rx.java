/*
 * Resolves resource ids at runtime by name instead of through a compiled R class. The dimen, id
 * and attr holders look up ids with getIdentifier in the context's package. styleable reads
 * R$styleable fields by reflection, trying the context's package first and the backup package
 * second. Every value is a static initializer that runs when its holder class is first touched and
 * uses sContext. init, and setPackageNameBak where needed, must therefore be called before any
 * holder is accessed.
 */
package com.tallerel.framework.utils;

import android.content.Context;

import java.lang.reflect.Field;

public final class Rx {

	public final static class dimen {
		/**
		 * getIdentifier yields 0 when no resource of this name and type exists in the package.
		 */
		public static int xw_item_touch_helper_swipe_escape_velocity = getId("xw_item_touch_helper_swipe_escape_velocity",
				"dimen", sContext);
		public static int xw_item_touch_helper_swipe_escape_max_velocity = getId(
				"xw_item_touch_helper_swipe_escape_max_velocity", "dimen", sContext);
		public static int xw_item_touch_helper_max_drag_scroll_per_frame = getId(
				"xw_item_touch_helper_max_drag_scroll_per_frame", "dimen", sContext);
	}

	public final static class id {
		public static int xw_item_touch_helper_previous_elevation = getId("xw_item_touch_helper_previous_elevation",
				"id", sContext);
	}

	public final static class attr {
		public static int layoutManager = getId("layoutManager", "attr", sContext);
		public static int spanCount = getId("spanCount", "attr", sContext);
		public static int reverseLayout = getId("reverseLayout", "attr", sContext);
		public static int stackFromEnd = getId("stackFromEnd", "attr", sContext);
	}

	public final static class styleable {
		/**
		 * A name that is not found gives null here instead of an array.
		 */
		public static int[] xw_RecyclerView = (int[]) getStyleable(sContext, "xw_RecyclerView");

		/**
		 * Unboxing a null lookup result throws, so a missing entry makes initialization of this
		 * class fail.
		 */
		public static int xw_RecyclerView_android_orientation = (Integer) getStyleable(sContext,
				"xw_RecyclerView_android_orientation");
		public static int xw_RecyclerView_android_descendantFocusability = (Integer) getStyleable(sContext,
				"xw_RecyclerView_android_descendantFocusability");
		public static int xw_RecyclerView_layoutManager = (Integer) getStyleable(sContext,
				"xw_RecyclerView_layoutManager");
		public static int xw_RecyclerView_spanCount = (Integer) getStyleable(sContext, "xw_RecyclerView_spanCount");
		public static int xw_RecyclerView_reverseLayout = (Integer) getStyleable(sContext,
				"xw_RecyclerView_reverseLayout");
		public static int xw_RecyclerView_stackFromEnd = (Integer) getStyleable(sContext,
				"xw_RecyclerView_stackFromEnd");
	}

	/**
	 * This field is read only while a holder class initializes. Values already loaded keep their
	 * ids if it changes later.
	 */
	private static Context sContext;
	private static String sPackageNameBak = "com.lorvetor.sdk.app";

	public static void init(Context context) {
		sContext = context;
	}

	/**
	 * 设置备用的包名，如果 Rx 所在的包名和调用者的包名不同，可以用此方法设置 R 所在的备用的包名
	 * @param packageNameBak R 所在的备用的包名
	 */
	public static void setPackageNameBak(String packageNameBak){
		// This affects only styleable lookups that have not happened yet, because values are fixed
		// when the class loads.
		sPackageNameBak = packageNameBak;
	}

	private static int getId(String resName, String type, Context context) {
		return context.getResources().getIdentifier(resName, type, context.getPackageName());
	}

	private static final Object getStyleable(Context context, String name) {
		try {
			Field[] fields = null ;
			try{
				// The nested class styleable of R has the binary name R$styleable.
				fields = Class.forName((context.getPackageName() + ".R$styleable")).getFields();
			}catch(Exception e){

					// If this lookup also fails, the outer handler catches it and the method
					// returns null.
					fields = Class.forName((sPackageNameBak+ ".R$styleable")).getFields();

			}
			for (Field field : fields) {
				if (field.getName().equals(name)) {
					// Fields of R are static, so the receiver is null.
					return field.get(null);
				}
			}
		} catch (Throwable e) {
		}
		return null;
	}
}
