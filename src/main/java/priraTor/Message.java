/*
 * A serializable record of one chat message: its text, an optional picture path, a time string and
 * two integer codes, type and readStatus. The codes are stored and returned exactly as given.
 * Construction stamps the current local time as HH:mm, and setTime can replace it, as
 * MessageDatabase does when loading.
 */
package priraTor;

import java.io.Serializable;
import java.util.Calendar;

public class Message implements Serializable {

    public int type = 0;
    public String message, time, picture;
    public int readStatus = 0;

    /**
     * Zero-pads hour and minute to two digits on a 24-hour clock. 9:05 gives "09:05" and 14:30
     * gives "14:30".
     */
    public Message(){
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        String t = (hour < 10) ? "0" + hour : "" + hour;
        t += ":";
        t += (minute < 10) ? "0" + minute : "" + minute;
        this.time = t;
    }

    public String getMessage(){
        return message;
    }

    public void setType(int type){
        this.type = type;
    }

    public void setMessage(String message){
        this.message = message;
    }

    public String getTime(){
        return time;
    }

    public void setReadStatus(int readStatus){
        this.readStatus = readStatus;
    }

    public void setTime(String time){
        this.time = time;
    }

    public int getType(){
        return type;
    }

    public void setPicture(String path){
        this.picture = path;
    }

    public int getReadStatus(){
        return readStatus;
    }

    public String getPicture(){
        return picture;
    }

}
