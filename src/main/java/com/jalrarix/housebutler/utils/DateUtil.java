/*
 * Static helpers that turn timestamps into display strings, plus a day counter, an HH:mm range
 * check and a duration formatter. Most strings are Chinese relative labels or fixed patterns.
 * Units differ by method: getFormatTime, absDays and toDateAndTime(long, ...) take epoch
 * milliseconds. getBetween, getImBetween, toDate, toDateWithYear, toTime, isTheSameDay, toMDate,
 * toRightTime, toFullDate and toDateAndTime(String, String) take seconds and multiply by 1000.
 * Formatting uses the default time zone and locale.
 */
package com.jalrarix.housebutler.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtil {

	private static final long dayTimeMillis = 1000 * 60 * 60 * 24;
	
	/**
	 * Input is in milliseconds. A different year gives yyyy-MM-dd HH:mm. In the same month and at
	 * most two calendar days back, it gives a relative label. Any other date this year gives MM-dd
	 * HH:mm.
	 */
	public static String getFormatTime(long time) { 
        String s = null; 
        Date trialTime = new Date(time); 
        Calendar trial = Calendar.getInstance(); 
        trial.setTime(trialTime); 
        Calendar now = Calendar.getInstance(); 
          
        SimpleDateFormat sdf =null; 
          
        // 首先换年，然后换月，然后换日 
        if(trial.get(Calendar.YEAR) != now.get(Calendar.YEAR)) 
        { 
        	sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm"); 
        	s = sdf.format(trialTime).toString();
        } else if(trial.get(Calendar.MONTH) == now.get(Calendar.MONTH) && now.get(Calendar.DATE) - trial.get(Calendar.DATE)<=2) {
        	 if(now.get(Calendar.DATE) - trial.get(Calendar.DATE)==2){
        		 sdf = new SimpleDateFormat("HH:mm");
        		 s ="前天"+sdf.format(trialTime).toString();  
             }else if(now.get(Calendar.DATE) - trial.get(Calendar.DATE)==1){
            	 sdf = new SimpleDateFormat("HH:mm");
            	 s ="昨天"+sdf.format(trialTime).toString();  
             }else if (now.get(Calendar.HOUR_OF_DAY) != trial.get(Calendar.HOUR_OF_DAY)) { 
        		int m = now.get(Calendar.MINUTE) - trial.get(Calendar.MINUTE); 
                int h = now.get(Calendar.HOUR_OF_DAY) - trial.get(Calendar.HOUR_OF_DAY); 
                if (m < 0) { 
                    m += 60; 
                    h--; 
                } 
                s = (h == 0 ? "" : (h + "小时")) + (m == 0 ? "" : (m + "分前")); 
            } else { 
                // Same hour: a positive minute gap prints that many minutes, and anything else
                // prints 刚刚.
                if (now.get(Calendar.MINUTE) != trial.get(Calendar.MINUTE)) { 
                    int times = now.get(Calendar.MINUTE) - trial.get(Calendar.MINUTE); 
                    s = (times <= 0 ? "刚刚" : (times + "分前")); 
                } else { 
                    s = "刚刚"; 
                } 
            }
        }else{
        	sdf = new SimpleDateFormat("MM-dd HH:mm"); 
        	s = sdf.format(trialTime).toString(); 
        }
        return s; 
    } 
	
	
	/**
	 * Each value is divided into whole days since the epoch (UTC) before subtracting, so the
	 * result counts day boundaries crossed. For example, 86,399,000 and 86,401,000 are two seconds
	 * apart yet give 1.
	 */
	public static long absDays(long startime, long endtime){
		long startDay = startime/dayTimeMillis; 
		long endDay = endtime/dayTimeMillis;
		return endDay - startDay;
	}
	
	
	/**
	 * 时间转换
	 * 
	 * @param time
	 *            秒级时间戳
	 * @return String 格式化后的时间字符串
	 */
	public static String getBetween(long time) {

		long timedeta = Math.abs(System.currentTimeMillis() / 1000 - time);
		Calendar now = Calendar.getInstance();
		// ms is the time elapsed since local midnight today, measured in whole seconds. The tests
		// below use it to place the time in today, yesterday, the day before or earlier.
		long ms_now = now.getTimeInMillis();
		long ms = ((now.get(Calendar.HOUR_OF_DAY) * 3600)
				+ (now.get(Calendar.MINUTE) * 60) + now.get(Calendar.SECOND)) * 1000;

		// Today: under 60 s gives 刚刚, under an hour gives whole minutes (timedeta 150 gives 2,
		// because the integer division already truncates), and otherwise HH:mm. Earlier bands give
		// 昨天, 前天 or yyyy-MM-dd.
		return ms_now - time * 1000 < ms ?  timedeta < 60 ? "刚刚" : (timedeta < 60 * 60 ? Math.round(timedeta / 60) + "分钟前" : toTime(time))
				: ms_now - time * 1000 < ms + (1000 * 60 * 60 * 24) ? "昨天"
				: ms_now - time * 1000 < ms + (1000 * 60 * 60 * 24 * 2) ? "前天"
				: toDateWithYear(time);
	}


	/**
	 * 时间转换—IM
	 * 
	 * @param time
	 *            秒级时间戳
	 * @return String 格式化后的时间字符串
	 */
	public static String getImBetween(long time) {
		Calendar now = Calendar.getInstance();
		long ms_now = now.getTimeInMillis();
		long ms = ((now.get(Calendar.HOUR_OF_DAY) * 3600)
				+ (now.get(Calendar.MINUTE) * 60) + now.get(Calendar.SECOND)) * 1000;

		// Uses the same bands as getBetween, but each label carries HH:mm and older times show the
		// full date and time. time is scaled to milliseconds there because toDateAndTime(long)
		// expects milliseconds.
		return ms_now - time * 1000 < ms ?  toTime(time)
				: ms_now - time * 1000 < ms + (1000 * 60 * 60 * 24) ? "昨天" + toTime(time)
				: ms_now - time * 1000 < ms + (1000 * 60 * 60 * 24 * 2) ? "前天" + toTime(time)
				: toDateAndTime(time * 1000);
	}

	public static String toDateAndTime(long time) {
		return toDateAndTime(time, "yyyy-MM-dd HH:mm:ss");
	}

	public static String toDateAndTime(long time, String dataFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat(dataFormat);
		return sdf.format(time).toString();
	}

	public static String toDateAndTime(String timestamp, String dataFormat) {
		// The string is read as seconds; a non-numeric string throws NumberFormatException.
		long time = Long.parseLong(timestamp);
		time = time * 1000;
		return toDateAndTime(time,dataFormat);
	}
	
	public static String toDate(long time) {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdfY = new SimpleDateFormat("yyyy");
		SimpleDateFormat sdfMD = new SimpleDateFormat("MM-dd");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// The year of the time is compared as text with the current year. The same year gives
		// MM-dd and any other year gives yyyy-MM-dd.
		return sdfY.format(time * 1000).toString()
				.equals(String.valueOf(c.get(Calendar.YEAR))) ? sdfMD.format(
				time * 1000).toString() : sdf.format(time * 1000).toString();
	}

	public static String toDateWithYear(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(1000 * time).toString();
	}

	public static String toTime(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		return sdf.format(1000 * time).toString();
	}

	public static boolean isTheSameDay(long time1, long time2) {
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		// Both arguments are seconds, and the days are compared in the default time zone.
		c1.setTimeInMillis(time1 * 1000);
		c2.setTimeInMillis(time2 * 1000);
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
				&& c1.get(Calendar.DAY_OF_MONTH) == c2
						.get(Calendar.DAY_OF_MONTH);
	}

	public static String toMDate(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		return sdf.format(new Date(1000 * time)).toString();
	}

	public static String toRightTime(Long time) {
		String s;
		if (time == null) {
			s = null;
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			s = sdf.format(1000 * time).toString();
		}
		return s;
	}

	public static String toFullDate(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(1000 * time).toString();
	}
	
	/**
	 * 格式化当前日期，格式为2013-01-01 13:35
	 */
	public static String formatCurrentDate(){
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return dateFormat.format(new Date());
	}
	
	/**
	 * 比较指定时间是是否在指定的两个时间的范围之间
	 * @param mintime 开始时间
	 * @param maxtime 结束时间
	 * @param time 需要比较的时间
	 * @return 如果在返回为true，超出范围或解析失败则返回false
	 */
	public static boolean compare_date_string(String mintime,String maxtime,String time) {
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		Date d1;
		boolean b_return = false;
		try {
			d1 = df.parse(mintime);
			Date d2 = df.parse(maxtime);
			Date d = df.parse(time);
			// Both ends are excluded and only HH:mm is parsed, so 08:00 against 08:00–18:00 gives
			// false. A range across midnight such as 22:00–06:00 never matches, and any parse
			// error gives false.
			if (d.getTime() > d1.getTime() && d.getTime() < d2.getTime()) {
				b_return = true;
			}
		} catch (Exception e) {
		}
		return b_return;
	}
	
	  public static String formatDuring(long mss) {
		  return formatDuring("", mss);
	  }
	  
	  public static String formatDuring(String preStr, long mss) {
	        StringBuffer buffer = new StringBuffer(preStr);
		    // The duration is split into days, hours, minutes and seconds, each below its unit:
		    // 90,061,000 ms gives 1天01小时01分01秒. Hours, minutes and seconds are padded to two
		    // digits, and zero or negative parts print as 0 or 00.
		    long days = mss / (1000 * 60 * 60 * 24);
		    long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		    long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
		    long seconds = (mss % (1000 * 60)) / 1000;
		    if(days > 0){
		    	buffer.append(days).append("天");
		    }else{
		    	buffer.append("0").append("天");
		    }
		    if(hours > 0){
		    	if(hours < 10){
		    		buffer.append(0);
		    	}
		    	buffer.append(hours).append("小时");
		    }else{
		    	buffer.append("00").append("小时");
		    }
		    if(minutes > 0){
		    	if(minutes < 10){
		    		buffer.append(0);
		    	}
		    	buffer.append(minutes).append("分");
		    }else{
		    	buffer.append("00").append("分");
		    }
		    if(seconds > 0){
		    	if(seconds < 10){
		    		buffer.append(0);
		    	}
		    	buffer.append(seconds).append("秒");
		    }else{
		    	buffer.append("00").append("秒");
		    }

	        return buffer.toString();
	    }
}
