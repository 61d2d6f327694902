/*
 * Holds a nested response: the outer object carries an integer status code and description, an
 * AttributeBean wraps a single DataBean, and the DataBean carries per-video, per-course and
 * per-class progress values. Each level is a plain mutable holder whose getters return exactly
 * what the matching setter last stored, with no validation. Reading the progress means walking
 * getAttribute().getData(), and either step yields null until a setter has supplied an object.
 */
package com.mitevex.train.sdjt.Bean;

public class PlayVideoProgress {

    private AttributeBean attribute;
    /**
     * Defaults to 0 when never set, so an unset code cannot be told apart from an explicit 0 here.
     */
    private int respCode;
    private String respDesc;

    public AttributeBean getAttribute() {
        return attribute;
    }

    public void setAttribute(AttributeBean attribute) {
        this.attribute = attribute;
    }

    public int getRespCode() {
        return respCode;
    }

    public void setRespCode(int respCode) {
        this.respCode = respCode;
    }

    public String getRespDesc() {
        return respDesc;
    }

    public void setRespDesc(String respDesc) {
        this.respDesc = respDesc;
    }

    /**
     * Static nested class, so it can be created without an outer PlayVideoProgress instance.
     */
    public static class AttributeBean {

        /**
         * Null until setData is called, so callers chaining getAttribute().getData() must check
         * both links before reading progress values.
         */
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * The rate and hours fields are doubles that default to 0.0, and no range is enforced,
             * so any value a setter receives is kept as is.
             */
            private double classLearnRate;
            private String courseId;
            private double courseLearnRate;
            private double gotElectiveHours;
            private double gotRequiredHours;
            private String myClassId;
            /**
             * Unlike the outer respCode, which is an int, this code is a String, so the two levels
             * are not interchangeable and comparing them needs a conversion.
             */
            private String respCode;
            private String respDesc;
            private String videoId;
            private double videoLearnRate;

            public double getClassLearnRate() {
                return classLearnRate;
            }

            public void setClassLearnRate(double classLearnRate) {
                this.classLearnRate = classLearnRate;
            }

            public String getCourseId() {
                return courseId;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public double getCourseLearnRate() {
                return courseLearnRate;
            }

            public void setCourseLearnRate(double courseLearnRate) {
                this.courseLearnRate = courseLearnRate;
            }

            public double getGotElectiveHours() {
                return gotElectiveHours;
            }

            public void setGotElectiveHours(double gotElectiveHours) {
                this.gotElectiveHours = gotElectiveHours;
            }

            public double getGotRequiredHours() {
                return gotRequiredHours;
            }

            public void setGotRequiredHours(double gotRequiredHours) {
                this.gotRequiredHours = gotRequiredHours;
            }

            public String getMyClassId() {
                return myClassId;
            }

            public void setMyClassId(String myClassId) {
                this.myClassId = myClassId;
            }

            public String getRespCode() {
                return respCode;
            }

            public void setRespCode(String respCode) {
                this.respCode = respCode;
            }

            public String getRespDesc() {
                return respDesc;
            }

            public void setRespDesc(String respDesc) {
                this.respDesc = respDesc;
            }

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public double getVideoLearnRate() {
                return videoLearnRate;
            }

            public void setVideoLearnRate(double videoLearnRate) {
                this.videoLearnRate = videoLearnRate;
            }
        }
    }
}
