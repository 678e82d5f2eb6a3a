/*
 * Maps a paged article collection response. Each item implements MultiItemEntity, so a multi-type
 * adapter can ask getItemType which layout to use, and the answer is derived from the item's img
 * and media_type.
 */
package com.nw.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ArticleCollectionBean {

    public String msg;
    public boolean success;
    public DataBean data;

    public static class DataBean {

        public int pageSize;
        public boolean firstPage;
        public boolean lastPage;
        public int totalRow;
        public int pageNumber;
        public int totalPage;
        public List<ListBean> list;

        public static class ListBean implements MultiItemEntity {
            /**
             * These three codes are the only values getType returns; they must stay distinct,
             * since each one selects a separate item type.
             */
            public static final int TEXT = 1;
            public static final int IMG = 2;
            public static final int VIDEO = 3;


            public int id;
            public String title;
            public String user_name;
            public int c_number;
            public String img;
            public String video_cover;
            public int like_number;
            public int media_type;
            public String user_avatar;

            /**
             * An empty or null img gives TEXT (1) whatever media_type is. Otherwise media_type 1
             * gives IMG (2), and any other value, 0 included, gives VIDEO (3). For img "a.jpg"
             * with media_type 2 the result is 3.
             */
            public int getType() {
                if (TextUtils.isEmpty(img)) {
                    return TEXT;
                } else {
                    if (media_type == 1) {
                        return IMG;
                    } else {
                        return VIDEO;
                    }
                }
            }

            @Override
            public int getItemType() {
                return getType();
            }
        }
    }
}
