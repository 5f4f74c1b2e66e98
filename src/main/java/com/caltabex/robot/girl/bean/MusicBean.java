/*
 * Holds a music search reply whose result is a list of songs with links, names, artist, lyric and
 * picture urls. create wraps a bare url into a one-song list so it can be handled like a search
 * result. The name getters supply fixed placeholder text when the song or artist name is empty.
 */
package com.caltabex.robot.girl.bean;

import com.fast.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicBean {

    /**
     * status : 0
     * returnMsg : SUCCESS
     * result : [{"showLink":"http://a.tingapi.com/cdmusic/21/dfa15d392269433bb5a2b005f5fe6dd6/font/20140514/21cc3f1b2f204f57b113ca998f3e732e.mp3","id":"246","songName":"征服","songLink":"http://a.tingapi.com/cdmusic/21/dfa15d392269433bb5a2b005f5fe6dd6/font/20140514/21cc3f1b2f204f57b113ca998f3e732e.mp3","artistName":"王力宏","musicLyric":"http://api.tingapi.com/lrc/%E4%B8%8B%E4%B8%80%E7%AB%99-%E7%8E%8B%E5%8A%9B%E5%AE%8F.lrc","picUrl":"http://img.tingapi.com/22af9c89d03c668c0c38af391b486a59.jpg"}]
     */

    public int status;
    public String returnMsg;
    public List<ResultBean> result;

    /**
     * Only showLink and songLink are set, both to url; every other field stays null, so
     * getSongName and getArtistName return their placeholders for this entry.
     */
    public static List<ResultBean> create(String url) {
        List<ResultBean> music = new ArrayList<>();
        ResultBean mp3 = new ResultBean();
        mp3.showLink = url;
        mp3.songLink = url;
        music.add(mp3);
        return music;
    }

    public static class ResultBean {
        /**
         * showLink : http://a.tingapi.com/cdmusic/21/dfa15d392269433bb5a2b005f5fe6dd6/font/20140514/21cc3f1b2f204f57b113ca998f3e732e.mp3
         * id : 246
         * songName : 征服
         * songLink : http://a.tingapi.com/cdmusic/21/dfa15d392269433bb5a2b005f5fe6dd6/font/20140514/21cc3f1b2f204f57b113ca998f3e732e.mp3
         * artistName : 王力宏
         * musicLyric : http://api.tingapi.com/lrc/%E4%B8%8B%E4%B8%80%E7%AB%99-%E7%8E%8B%E5%8A%9B%E5%AE%8F.lrc
         * picUrl : http://img.tingapi.com/22af9c89d03c668c0c38af391b486a59.jpg
         */

        public String showLink;
        public String id;
        public String songName;
        public String songLink;
        public String artistName;
        public String musicLyric;
        public String picUrl;

        public String getArtistName() {
            return StringUtils.isEmpty(artistName) ? "歌手" : artistName;
        }

        public String getSongName() {
            return StringUtils.isEmpty(songName) ? "歌曲名称" : songName;
        }

        /**
         * Returns songLink without a fallback, so callers get null when it was never set.
         */
        public String getSongLink() {
            return songLink;
        }
    }
}
