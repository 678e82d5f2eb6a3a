/*
 * Maps a goods detail response. data bundles activity text, one GoodsBean with the product and its
 * shop, and a list of GoodsModelBean variants, each with its own prices and stock. Most fields are
 * public and also have getter and setter pairs that only read or write them, so both routes share
 * one store. distance, longitude and latitude are private and can be reached only through their
 * accessors. The nested types are Serializable but the outer wrapper is not, so pass data rather
 * than the whole response in a Bundle.
 */
package com.nw.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailsResponse {

        public String msg;
        public boolean success;
        public Object page;
        public DataBean data;

        /**
         * Mixes public fields with accessors; distance lives here beside the goods, not inside
         * GoodsBean.
         */
        public static class DataBean implements Serializable {

            public String activity;
            public GoodsBean goods;
            public List<GoodsModelBean> goodsModel;

            /**
             * Plain accessor; reading activity directly gives the same value.
             */
            public String getActivity() {
                return activity;
            }

            public void setActivity(String activity) {
                this.activity = activity;
            }

            /**
             * Returns the stored GoodsBean itself, so edits made through it change this DataBean's
             * goods.
             */
            public GoodsBean getGoods() {
                return goods;
            }

            public void setGoods(GoodsBean goods) {
                this.goods = goods;
            }

            /**
             * Returns the stored list itself, or null while it has never been set.
             */
            public List<GoodsModelBean> getGoodsModel() {
                return goodsModel;
            }

            public void setGoodsModel(List<GoodsModelBean> goodsModel) {
                this.goodsModel = goodsModel;
            }
            /** 距离 */
            private double distance;

            /**
             * distance is a primitive double, so it reads 0.0 until set, and an unset value can't
             * be told apart from a real zero distance.
             */
            public double getDistance() {
                return distance;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }

            /**
             * Holds product and shop fields. Every field has a getter and setter that do no
             * checking or conversion, and the field declarations are spread between the accessors.
             */
            public static class GoodsBean implements Serializable {

                public int state;
                /**
                 * Boxed Double, so it can hold null; unboxing a null into a double throws
                 * NullPointerException.
                 */
                public Double delivery_fee;
                public int comments;
                public int installation;
                public String describe_img;
                public int insurance;
                public int homeDelivery;
                public Object big_category;
                public String details_img;
                public String img;
                public String type_name;
                /**
                 * float keeps about seven significant digits, unlike the double prices in
                 * GoodsModelBean; 0.1f widened to double reads 0.10000000149.
                 */
                public float price;
                public String publish_time;
                public int favorites;
                public String goods_name;
                public String cover_img;
                public String preferential;
                public int id;
                public int sort;
                public Object promotional_rake;
                public int sales;
                public String describe;
                public String rong_token;
                /**
                 * Private, so only getLongitude and setLongitude reach it; latitude follows the
                 * same rule.
                 */
                private double longitude;

                /**
                 * Returns 0.0 until set, the default for an unset double.
                 */
                public double getLongitude() {
                    return longitude;
                }

                public void setLongitude(double longitude) {
                    this.longitude = longitude;
                }

                public double getLatitude() {
                    return latitude;
                }

                public void setLatitude(double latitude) {
                    this.latitude = latitude;
                }

                /**
                 * Declared after the accessors that use it; Java lets methods refer to fields
                 * declared later in the class.
                 */
                private double latitude;
                /** 商圈名称 */
                public String shopAddress;


                /**
                 * shopAddress is public too, so this pair is one of two ways to reach it.
                 */
                public String getShopAddress() {
                    return shopAddress;
                }

                public void setShopAddress(String shopAddress) {
                    this.shopAddress = shopAddress;
                }

                public int getFavorites() {
                    return favorites;
                }

                public void setFavorites(int favorites) {
                    this.favorites = favorites;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getType_name() {
                    return type_name;
                }

                public void setType_name(String type_name) {
                    this.type_name = type_name;
                }

                public String getRong_token() {
                    return rong_token;
                }

                public void setRong_token(String rong_token) {
                    this.rong_token = rong_token;
                }

                public int getSales() {
                    return sales;
                }

                public void setSales(int sales) {
                    this.sales = sales;
                }

                /**
                 * Can return null, since delivery_fee is a boxed Double, so check for null before
                 * assigning the result to a double.
                 */
                public Double getDelivery_fee() {
                    return delivery_fee;
                }

                public void setDelivery_fee(Double delivery_fee) {
                    this.delivery_fee = delivery_fee;
                }

                /**
                 * Declared here but reached through getShopUserId and setShopUserId further down.
                 */
                public String shopUserId;


                public String getPreferential() {
                    return preferential;
                }

                public void setPreferential(String preferential) {
                    this.preferential = preferential;
                }

                /**
                 * shipping is typed Object and declared just below, so the type of its value is
                 * whatever filled it.
                 */
                public Object getShipping() {
                    return shipping;
                }

                public void setShipping(Object shipping) {
                    this.shipping = shipping;
                }

                public Object shipping;

                public String getPublish_time() {
                    return publish_time;
                }

                public void setPublish_time(String publish_time) {
                    this.publish_time = publish_time;
                }

                /**
                 * Returns the float price as stored, with no rounding.
                 */
                public float getPrice() {
                    return price;
                }

                public void setPrice(float price) {
                    this.price = price;
                }

                public String getDetails_img() {
                    return details_img;
                }

                public void setDetails_img(String details_img) {
                    this.details_img = details_img;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getState() {
                    return state;
                }

                public void setState(int state) {
                    this.state = state;
                }

                public Object getBig_category() {
                    return big_category;
                }

                public void setBig_category(Object big_category) {
                    this.big_category = big_category;
                }

                /**
                 * Reads activity_title, a field declared further down with the other late fields.
                 */
                public String getActivity_title() {
                    return activity_title;
                }

                public void setActivity_title(String activity_title) {
                    this.activity_title = activity_title;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public void setGoods_name(String goods_name) {
                    this.goods_name = goods_name;
                }

                public int getComments() {
                    return comments;
                }

                public void setComments(int comments) {
                    this.comments = comments;
                }

                public int getStar() {
                    return star;
                }

                public void setStar(int star) {
                    this.star = star;
                }

                /**
                 * type_id is an int and is separate from type_name, which is a String.
                 */
                public int getType_id() {
                    return type_id;
                }

                public void setType_id(int type_id) {
                    this.type_id = type_id;
                }

                public int getSort() {
                    return sort;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                /**
                 * Typed Object like big_category, so check its runtime type before casting.
                 */
                public Object getSecondary_classification() {
                    return secondary_classification;
                }

                public void setSecondary_classification(Object secondary_classification) {
                    this.secondary_classification = secondary_classification;
                }

                public String getShop_name() {
                    return shop_name;
                }

                public void setShop_name(String shop_name) {
                    this.shop_name = shop_name;
                }

                /**
                 * is_show and is_delete are ints, not booleans.
                 */
                public int getIs_show() {
                    return is_show;
                }

                public void setIs_show(int is_show) {
                    this.is_show = is_show;
                }

                public int getIs_delete() {
                    return is_delete;
                }

                public void setIs_delete(int is_delete) {
                    this.is_delete = is_delete;
                }

                /**
                 * province_name is a String here but an Object in GoodsListResponse.
                 */
                public String getProvince_name() {
                    return province_name;
                }

                public void setProvince_name(String province_name) {
                    this.province_name = province_name;
                }

                /**
                 * These fields back the accessors above; declaring them after the methods changes
                 * nothing in Java.
                 */
                public Object secondary_classification;
                public String shop_name;
                public int star;
                public int is_show;
                public int is_delete;
                public String province_name;
                public int type_id;
                public String activity_title;
                public int shop_id;

                public String getDescribe_img() {
                    return describe_img;
                }

                public void setDescribe_img(String describe_img) {
                    this.describe_img = describe_img;
                }

                /**
                 * shop_id is an int here; GoodsModelBean has no shop field of its own.
                 */
                public int getShop_id() {
                    return shop_id;
                }

                public void setShop_id(int shop_id) {
                    this.shop_id = shop_id;
                }

                public String getDescribe() {
                    return describe;
                }

                public void setDescribe(String describe) {
                    this.describe = describe;
                }

                public Object getPromotional_rake() {
                    return promotional_rake;
                }

                public void setPromotional_rake(Object promotional_rake) {
                    this.promotional_rake = promotional_rake;
                }

                public String getCover_img() {
                    return cover_img;
                }

                public void setCover_img(String cover_img) {
                    this.cover_img = cover_img;
                }

                /**
                 * shopUserId is a String while shop_id is an int.
                 */
                public String getShopUserId() {
                    return shopUserId;
                }

                public void setShopUserId(String shopUserId) {
                    this.shopUserId = shopUserId;
                }

                /**
                 * installation, homeDelivery and insurance are ints, not booleans.
                 */
                public int getInstallation() {
                    return installation;
                }

                public void setInstallation(int installation) {
                    this.installation = installation;
                }

                public int getHomeDelivery() {
                    return homeDelivery;
                }

                public void setHomeDelivery(int homeDelivery) {
                    this.homeDelivery = homeDelivery;
                }

                public int getInsurance() {
                    return insurance;
                }

                public void setInsurance(int insurance) {
                    this.insurance = insurance;
                }

            }

            /**
             * One variant of the goods. Unlike GoodsBean it has only public fields and no
             * accessors, and its prices are doubles.
             */
            public static class GoodsModelBean implements Serializable{

                public int id;
                public int goods_id;
                public double cost_price;
                /**
                 * market_price is a double here but a String in ActivityListResponse and
                 * HomeGoodsListResp.
                 */
                public double market_price;
                public String cover;
                public String mode_name;
                public int is_delete;
                public String goods_name;
                public int stock;
                public String publish_time;
                public String model_img;
                public int pay_number;
                public String update_time;
                /**
                 * price is a double, so adding prices can show binary rounding: 0.1 + 0.2 gives
                 * 0.30000000000000004.
                 */
                public double price;
            }

        }
    }
