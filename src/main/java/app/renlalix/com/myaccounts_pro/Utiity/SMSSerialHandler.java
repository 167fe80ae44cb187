/*
 * Builds short random serials from a random decimal prefix followed by three characters drawn from
 * A–Z and 0–9. getSerialNumber retries until SQLdataHelper's isImagePathExists returns 0 for the
 * candidate.
 */
package app.renlalix.com.myaccounts_pro.Utiity;

import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;

import java.util.Random;

public class SMSSerialHandler {
	static SQLdataHelper mysqlHelper=SQLdataHelper.getInstance();
    /**
     * Returns a charLength-digit number as text. For 3, nextInt(899) gives 0–898, and adding 100
     * yields 100–998. For a length below 1 it returns "0".
     */
    private static String GenerateRandomNumber(int charLength) {
		return String.valueOf(charLength < 1 ? 0 : new Random()
				.nextInt((int) Math.pow(10, charLength - 1) * 9 - 1)
				+ (int) Math.pow(10, charLength - 1));
	}
	private static String getRandomSerialNumber() {
		char[] chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
		StringBuilder sb = new StringBuilder();
		Random random = new Random();
		String prefix = GenerateRandomNumber(3);
        sb.append(prefix);
		for (int i = 0; i < 3; i++) {
			char c = chars[random.nextInt(chars.length)];
			sb.append(c);
		}
		String output = sb.toString();
		return output;
	}
	/**
	 * Same shape with an eight-digit prefix (10000000–99999998), giving 11 characters; this one
	 * skips the database check.
	 */
	public static String getRandomSerialNumber_update_10_2018() {
		char[] chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
		StringBuilder sb = new StringBuilder();
		Random random = new Random();
		String prefix = GenerateRandomNumber(8);
		sb.append(prefix);
		for (int i = 0; i < 3; i++) {
			char c = chars[random.nextInt(chars.length)];
			sb.append(c);
		}
		String output = sb.toString();
		return output;
	}

	public static  String getSerialNumber(){
		String serial;
		do{
			 serial=getRandomSerialNumber();
		}while(mysqlHelper.isImagePathExists(serial) != 0);
		return serial;
	}
}
