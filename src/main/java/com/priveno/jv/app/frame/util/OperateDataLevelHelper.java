/*
 * Computes evenly spaced axis levels that cover the minimum and maximum of a data array, with a
 * step of 1, 2, 2.5, 5 or 10 times a power of ten. getLevel finds the extremes by sorting and
 * calls CalcDegreeScale1, which writes the step and the start and end indices into static fields.
 * getLevel then reads those fields back to build the levels.
 */
package com.priveno.jv.app.frame.util;

import com.priveno.jv.app.util.LogUtil;

public class OperateDataLevelHelper {

	static double degree_gap;	//间隔
	static int degree_start;	// 开始
	static int degree_end;	// 结束
	public static void CalcDegreeScale1(double startValue, double endValue, int cnt)
	{

		if (startValue >= endValue)
		{
			try {
				throw new Exception("起始值必须小于结束值");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		double fRange = endValue - startValue;
		//level-1间隔至少两个格子
		fRange = fRange / (cnt-1);//例如就5个格子，fRange=fRange/4;
		//计算缩放到1-10之间需要乘的倍数
		int tempcnt = 0;
		// For the main example (1.3 to 8.8, cnt 5), fRange is 1.875, log10 gives 0.273, and
		// subtracting 1 gives -0.727.
		double tempfRange = Math.log10(fRange);
		tempfRange = tempfRange - 1;//缩放到0.1-1之间，如0.56

		int itempfRange = (int) tempfRange;//如0

		// The cast truncates toward zero, so a negative value is lowered by one to act as a floor:
		// -0.727 becomes 0 and then -1.
		if (tempfRange < 0 && Math.abs(tempfRange) > 1.0e-8)
		{
			itempfRange -= 1;//如-1
		}
		tempcnt = itempfRange;//tempcnt记录缩放倍数

		int iTmpRange = (int) (fRange/(Math.pow(10,tempcnt)));//由于各种原因此处可能会少个0
		int[] serials = {10, 20, 25, 50, 100};

		int SCALE = 10;
		int nIndex;

		// Picks the largest series value whose midpoint with the next smaller one is below
		// iTmpRange, otherwise keeps 10. In the example, iTmpRange 18 exceeds 15 but not 22, so
		// SCALE is 20 and degree_gap is 2.0.
		for (nIndex = serials.length - 1; nIndex >= 1; nIndex--)//跳过第一个，因为已默认了
		{
			if (iTmpRange > (serials[nIndex] + serials[nIndex - 1]) / 2)  //此处最小间隔还是合理一点
			{
				SCALE = serials[nIndex];
				break;
			}
		}
		degree_gap = SCALE * Math.pow(10,tempcnt);

		double est_start = startValue/degree_gap;
		int istart_start = (int) est_start;
		// Start rounds down and end rounds up so the levels enclose the data: 1.3/2 gives index 0,
		// and 8.8/2 = 4.4 gives 5.
		if (est_start < 0)	// 如果小于0
		{
			// 误差
			if (Math.abs(est_start - istart_start) > 1.0e-8)	// 大于误差
			{
				istart_start = istart_start - 1;
			}
		}
		degree_start = istart_start;

		double est_end = endValue / degree_gap;
		int est_end_s = (int) est_end;
		if (est_end >= 0)	// 大于0
		{
			// 误差
			if (Math.abs(est_end - est_end_s) > 1.0e-8)
			{
				est_end_s = est_end_s + 1;
			}
		}
		degree_end = est_end_s;
	}

	/**
	 * 测试
	 */
	public static void main(String args[]){
		double[] ds = {2.1281, 1.3, 2.65, 3.64, 5.8, 1.9, 3.6, 8.8, 1.65};
		double[] level = OperateDataLevelHelper.getLevel(ds, 5);
		for (int i = 0; i <level.length ; i++) {

			LogUtil.Log(i + "-"+level[i]);
		}
	}

	/**
	 * Sorts ds in place, so the caller's array is left in descending order; the main example
	 * yields levels 0, 2, 4, 6, 8 and 10.
	 */
	public static double[] getLevel(double ds[], int level){
		// 冒泡（降序） --> 最小值
		double tmin = BubbleSort(ds)[ds.length-1];
		// 冒泡（降序） --> 最大值
		double tmax = BubbleSort(ds)[0];

		// 起始值，结束值
		double startValue = tmin;
		double endValue = tmax;

		if (startValue >= endValue)
		{
			try {
				throw new Exception("起始值必须小于结束值");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		CalcDegreeScale1(tmin,tmax,level);

		int count = degree_end - degree_start + 1;
		double[] level_t = new double[count];
		int i = 0;
		for (i=degree_start;i<=degree_end;i++)
		{
			level_t[i-degree_start] = (i * degree_gap);
		}
		return level_t;
	}

	/**
	 * 冒泡排序（降序）
	 */
	public static double[] BubbleSort(double[] ds){
		for (int i = 0; i < ds.length-1;i++){
			for (int j = i+1;j < ds.length;j++){
				if(ds[i]<ds[j]){
					double x = ds[i];
					ds[i] = ds[j];
					ds[j] = x;
				}
			}
		}
		return ds;
	}
}
