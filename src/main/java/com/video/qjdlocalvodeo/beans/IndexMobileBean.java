/*
 * Models one page of a home channel as a tree: sections, each a titled ListBean holding rows, each
 * row holding cells, with every cell pointing at a ShowBean. Banners point at the same ShowBean
 * type, so a banner and a cell lead to a show through the same three fields. All classes are
 * read-only, with no setters.
 */
package com.video.qjdlocalvodeo.beans;

import java.util.List;

/**
 * One page of a home channel: sections of rows of cells, plus banners on the first page. more is
 * 0 on the last page; start is the next page's cursor.
 */
public class IndexMobileBean {
    private int status;
    private List<ListBean> list;
    private String start;
    private int more;
    private List<BannersBean> banners;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getStart() {
        return start;
    }

    public int getMore() {
        return more;
    }

    public List<BannersBean> getBanners() {
        return banners;
    }

    /**
     * A section; title and rows stay null when the reply leaves them out, since nothing here gives
     * them a default.
     */
    public static class ListBean {
        private String title;
        private List<RowsBean> rows;

        public String getTitle() {
            return title;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private List<CellsBean> cells;

            public List<CellsBean> getCells() {
                return cells;
            }

            /**
             * A cell keeps what it shows apart from what it opens: title, bottomRightText and img
             * are for display, and show is the target.
             */
            public static class CellsBean {
                private String title;
                private String bottomRightText;
                private String img;
                private ShowBean show;

                public String getTitle() {
                    return title;
                }

                public String getBottomRightText() {
                    return bottomRightText;
                }

                public String getImg() {
                    return img;
                }

                public ShowBean getShow() {
                    return show;
                }
            }
        }
    }

    /**
     * The banner's picture field is imageUrl while a cell's is img, so code shared by both needs
     * each name.
     */
    public static class BannersBean {
        private String title;
        private String imageUrl;
        private ShowBean show;

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public ShowBean getShow() {
            return show;
        }
    }

    /**
     * The show a cell or banner opens.
     */
    public static class ShowBean {
        private String showIdCode;
        private int channelId;
        private String showTitle;

        public String getShowIdCode() {
            return showIdCode;
        }

        public int getChannelId() {
            return channelId;
        }

        public String getShowTitle() {
            return showTitle;
        }
    }
}
