/*
 * Static helpers with no shared state beyond the log tag. They test strings for characters, save
 * and load bitmaps and text files in app-private storage, read a stream into a string, and build
 * an ad request. The file helpers catch their own errors and report failure only through a null or
 * empty return or a log line.
 */
package com.minelin.translatorkeyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Utils {
	public static String TAG = Utils.class.getName();
	
	//build a default ad request
	public static AdRequest getAdRequest(){
		return new AdRequest.Builder()
	    .build();
	}
	//see if at least one char from arr is in tocheck
	public static boolean containchar(char[] arr,String tocheck){
		boolean contain=false;
		for(char key:arr)
			if(tocheck.indexOf(key)>-1){
				contain=true;
				break;}
		return contain;
	}
	
	//returns index of first character contained
	public static int getIndex(char[] arr,String tocheck){
		// Returns the position of the first arr entry that is found, going in arr order, not the
		// earliest position in tocheck. For example, arr {'b','a'} with "ab" gives 1.
		int index=-1;
		for(char key:arr)
			if(tocheck.indexOf(key)>-1){
				index=tocheck.indexOf(key);
				break;
			}
		return index;
	}
	
	
	//see if at least two chars from arr are in tocheck
	public static boolean containcharskip(char[] arr,String tocheck){
		boolean contain=false;
		boolean foundone=false;
		// Each arr entry counts separately, so a repeated char counts twice: arr {'a','a'} with
		// "a" gives true.
		for(char key:arr)
			if(tocheck.indexOf(key)>-1){
				if(foundone){
					contain=true;break;
				}
				foundone=true;
			}
		return contain;
	}
	
	/**
	 * PNG is lossless, so the quality value 100 has no effect. An existing file is overwritten,
	 * and failures are only logged, so the caller cannot tell. A null bitmap, as from a failed
	 * download, writes nothing.
	 */
	public static void saveBitmap(Context context, Bitmap b, String picName){
	    FileOutputStream fos;
	    if (b == null)
	    	return;
		try {
			fos = context.openFileOutput(picName,Context.MODE_PRIVATE);
		    b.compress(Bitmap.CompressFormat.PNG, 100, fos);
		    fos.close();
		} catch (FileNotFoundException e) {
			Log.d(TAG, "file not found");
			e.printStackTrace();
		} catch (IOException e) {
			Log.d(TAG, "io exception");
			e.printStackTrace();
		}
	}
	
	public static void saveTheme(Context c,String filename,String json){

		try
		{
		    // MODE_PRIVATE replaces any earlier file with the same name, and the writer uses the
		    // platform default charset.
		    FileOutputStream fileout=c.openFileOutput(filename, Context.MODE_PRIVATE);
		    OutputStreamWriter outputWriter=new OutputStreamWriter(fileout);
		    outputWriter.write(json);
		    outputWriter.close();
		    fileout.close();
		}
		catch (Exception e) {
		    Log.e("Donkey", "cant save");
		}	
	}

	
	public static String readTheme(String filename,Context c){

		try {
			    FileInputStream fileIn=c.openFileInput(filename);
			    InputStreamReader reader= new InputStreamReader(fileIn);
			    
			    // Reads in 100-char chunks and appends each one. An empty file returns "", while a
			    // missing file falls into the catch and returns null.
			    char[] inputBuffer= new char[100];
			    String s="";
			    int charRead;
			    
			    while ((charRead=reader.read(inputBuffer))>0) {
			        
			        String readstring=String.copyValueOf(inputBuffer,0,charRead);
			        s +=readstring;
			    }           
			    reader.close();
			    return s;
			
		} catch (Exception e) {
			Log.e("cent read the", "me",e);
		}
		return null;
	}
	
	public static Bitmap loadBitmap(Context context, String picName){
	    Bitmap b = null;
	    FileInputStream fis;
		try {
			fis = context.openFileInput(picName);
		    // decodeStream returns null for data it cannot decode, so b stays null both for a
		    // missing file and for an undecodable one.
		    b = BitmapFactory.decodeStream(fis);
		    fis.close();
		    
		} catch (FileNotFoundException e) {
			Log.d(TAG, "file not found");
			e.printStackTrace();
		} catch (IOException e) {
			Log.d(TAG, "io exception");
			e.printStackTrace();
		}
	    return b;
	}

	public static String readStream(InputStream is,String... charset) {
    	// With no charset argument, or with an explicit null array, the text is decoded as
    	// ISO-8859-1.
    	String charsetName="";
    	if( charset != null && charset.length>0)
    		charsetName=charset[0];
    	else
    		charsetName="iso-8859-1";
    String result="";
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, charsetName), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Every line, the last one included, gets a trailing newline, and \r\n endings
                // become \n, so "a\r\nb" reads as "a\nb\n".
                sb.append(line + "\n");
            }
            is.close();
            // Set only after the whole stream is read, so any failure returns "" rather than
            // partial text.
            result = sb.toString();
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }
        return result;
    }
}
