/*
 * Holds an update description as a tree of plain mutable objects. The tree has a free-form act
 * map, a SettingPoll with polling numbers, and a Sources list whose SourceModel entries each carry
 * a Setting with Update and Unzip parts. Every nested type is a non-static inner class, so it can
 * only be created through an enclosing instance, as in new UpdateInfoModel().new Sources(), and it
 * keeps a hidden reference to that outer object. No method validates or computes anything: the
 * accessors only read and write fields, and each toString builds its text by calling the toString
 * methods of the levels below it.
 */
package com.priberix.gawatchtower.model;

import java.util.ArrayList;
import java.util.Map;

public class UpdateInfoModel {

    /**
     * The values may be any Object, so callers must cast entries themselves. getAct returns this
     * same map, so edits to it change the model.
     */
    public Map<String, Object> act;

    /**
     * Stays null until it is set; toString then prints it as null.
     */
    public SettingPoll setting;

    public Sources sources;

    public Map<String, Object> getAct() {
        return act;
    }

    public SettingPoll getSetting() {
        return setting;
    }

    public Sources getSources() {
        return sources;
    }

    public void setAct(Map<String, Object> act) {
        this.act = act;
    }

    public void setSetting(SettingPoll setting) {
        this.setting = setting;
    }

    public void setSources(Sources sources) {
        this.sources = sources;
    }

    @Override
    public String toString() {
        // String concatenation turns an unset setting, sources or act into the text null, so this
        // does not throw on an empty model.
        return "UpdateInfoModel{" +
                "setting=" + setting +
                ", sources=" + sources +
                ", act=" + act +
                '}';
    }

    /**
     * Needs an UpdateInfoModel instance to be created, because it is a non-static inner class.
     */
    public class Sources{

        /**
         * Package-private, unlike the public fields elsewhere, so code outside this package
         * reaches it only through getList and setList. It stays null until set.
         */
        ArrayList<SourceModel> list;

        /**
         * Returns the live list, so any change the caller makes to it also changes this model.
         */
        public ArrayList<SourceModel> getList() {
            return list;
        }

        public void setList(ArrayList<SourceModel> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            // The null check prints null for a missing list. A filled list is printed by
            // ArrayList.toString, which calls each SourceModel.toString in order.
            return "Sources{" +
                    "list=" + (list == null? null : list.toString()) +
                    '}';
        }

        /**
         * One source entry. All fields are public and can be used directly as well as through the
         * accessors, and every flag except isDownload is stored as an int.
         */
        public class SourceModel{

            public String name;

            public int type;

            public String dir;

            public String version;

            public String link;

            public Setting setting;

            public String delPath;

            public String id;

            public String url;

            public int useOld;

            /**
             * The explicit 0 equals the default int value, so leaving the field unset behaves the
             * same.
             */
            public int innerBlock = 0;

            /**
             * Read through getIsDownload and written through setDownload; the two accessor names
             * do not share one property stem.
             */
            public boolean isDownload;


            public String getDelPath() {
                return delPath;
            }

            public String getDir() {
                return dir;
            }

            public String getId() {
                return id;
            }

            public int getInnerBlock() {
                return innerBlock;
            }

            public boolean getIsDownload() {
                return isDownload;
            }

            public String getLink() {
                return link;
            }

            public String getName() {
                return name;
            }

            public Setting getSetting() {
                return setting;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public int getUseOld() {
                return useOld;
            }

            public String getVersion() {
                return version;
            }

            public void setDelPath(String delPath) {
                this.delPath = delPath;
            }

            public void setDir(String dir) {
                this.dir = dir;
            }

            public void setDownload(boolean download) {
                isDownload = download;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setInnerBlock(int innerBlock) {
                this.innerBlock = innerBlock;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSetting(Setting setting) {
                this.setting = setting;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUseOld(int useOld) {
                this.useOld = useOld;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            @Override
            public String toString() {
                // useOld and innerBlock are printed inside single quotes even though they are
                // ints, so useOld 1 appears as useOld='1'. setting is printed through
                // Setting.toString, or as null when unset.
                return "SourceModel{" +
                        "name='" + name + '\'' +
                        ", type=" + type +
                        ", dir='" + dir + '\'' +
                        ", version='" + version + '\'' +
                        ", setting=" + setting +
                        ", link='" + link + '\'' +
                        ", isDownload=" + isDownload +
                        ", delPath='" + delPath + '\'' +
                        ", id='" + id + '\'' +
                        ", url='" + url + '\'' +
                        ", useOld='" + useOld + '\'' +
                        ", innerBlock='" + innerBlock + '\'' +
                        '}';
            }

            /**
             * Groups the update and unzip options of one source. As an inner class of SourceModel,
             * it is created from a SourceModel instance, as in source.new Setting().
             */
            public class Setting {

                public Update update;

                public Unzip unzip;

                public Unzip getUnzip() {
                    return unzip;
                }

                public Update getUpdate() {
                    return update;
                }

                public void setUnzip(Unzip unzip) {
                    this.unzip = unzip;
                }

                public void setUpdate(Update update) {
                    this.update = update;
                }

                @Override
                public String toString() {
                    // Each part is checked for null first, so a missing update or unzip prints as
                    // null instead of throwing.
                    return "Setting{" +
                            "update=" + (update == null? null : update.toString()) +
                            ", unzip=" + (unzip == null? null : unzip.toString()) +
                            '}';
                }

                /**
                 * Holds a single block number. For example, block 2 prints as update{block='2'},
                 * with a lowercase label unlike the other classes.
                 */
                public class Update {
                    public int block;
                    public int getBlock() {
                        return block;
                    }

                    public void setBlock(int block) {
                        this.block = block;
                    }

                    @Override
                    public String toString() {
                        return "update{" +
                                "block='" + block + '\'' +
                                '}';
                    }
                }

                /**
                 * Unpacking options for one source. Its fields are package-private, so code
                 * outside this package reaches them only through the accessors below.
                 */
                public class Unzip {
                    //是否解zip包
                    boolean isUnzip = false;

                    /**
                     * Defaults to 0 when unset, as do type, unzipMethod and deleteOrigin, while
                     * time defaults to null.
                     */
                    int block;

                    String time;

                    int type;

                    int unzipMethod;

                    //是否删除原包
                    int deleteOrigin;

                    public String getTime() {
                        return time;
                    }

                    public int getType() {
                        return type;
                    }

                    public int getUnzipMethod() {
                        return unzipMethod;
                    }

                    public int getBlock() {
                        return block;
                    }

                    public int getDeleteOrigin() {
                        return deleteOrigin;
                    }

                    /**
                     * This getter uses the is-prefix, while the matching setter is named setUnzip.
                     */
                    public boolean isUnzip() {
                        return isUnzip;
                    }

                    public void setBlock(int block) {
                        this.block = block;
                    }

                    public void setDeleteOrigin(int deleteOrigin) {
                        this.deleteOrigin = deleteOrigin;
                    }

                    public void setTime(String time) {
                        this.time = time;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }

                    public void setUnzip(boolean unzip) {
                        isUnzip = unzip;
                    }

                    public void setUnzipMethod(int unzipMethod) {
                        this.unzipMethod = unzipMethod;
                    }

                    @Override
                    public String toString() {
                        // Only time, type and unzipMethod are wrapped in quotes. With block 1,
                        // type 2 and no time set, the output starts Unzip{block=1, time='null',
                        // type='2'.
                        return "Unzip{" +
                                "block=" + block +
                                ", time='" + time + '\'' +
                                ", type='" + type + '\'' +
                                ", unzipMethod='" + unzipMethod + '\'' +
                                ", deleteOrigin=" + deleteOrigin +
                                ", isUnzip=" + isUnzip +
                                '}';
                    }
                }

            }
        }



    }

    /**
     * Polling settings. time is an int and timeInterval a long, so the interval can go beyond the
     * int range, and neither value is checked for zero or negative input.
     */
    public class SettingPoll{
        public int time;
        public long timeInterval;

        public int getTime() {
            return time;
        }
        public long getTimeInterval() {
            return timeInterval;
        }
        public void setTime(int time) {
            this.time = time;
        }
        public void setTimeInterval(long timeInterval) {
            this.timeInterval = timeInterval;
        }

        @Override
        public String toString() {
            // Prints timeInterval before time, the reverse of the field order, and quotes both
            // numbers; time 3 with timeInterval 60000 gives SettingPoll{timeInterval='60000',
            // time='3'}.
            return "SettingPoll{" +
                    "timeInterval='" + timeInterval + '\'' +
                    ", time='" + time + '\'' +
                    '}';
        }
    }

}
