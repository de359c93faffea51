package com.tormefen.alloc.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tormefen.alloc.bean.bind.BindPhoneBean;
import com.tormefen.alloc.bean.bind.BindPhoneData;
import com.tormefen.alloc.utils.JsonUtils;

import org.junit.Test;

/** The app's Gson fills the beans from the "data" part of the stub server's replies. */
public class BeansFromJsonTest {

    @Test
    public void serverRepliesFillTheShownFields() {
        FenceBean fence = JsonUtils.fromJsonList("[{\"id\":26,\"user\":\"13800000001\",\"opponent\":\"13800000002\","
                + "\"name\":\"王府世纪\",\"detailSite\":\"东安门大街68号\",\"lat\":39.921731,\"lon\":116.414033,"
                + "\"radius\":500,\"intoSwitch\":true,\"outSwitch\":false,\"created\":1611891025000}]", FenceBean.class).get(0);
        assertEquals(26L, fence.getId());
        assertEquals("王府世纪 东安门大街68号 39.921731 116.414033 500 true false", fence.getName() + " "
                + fence.getDetailSite() + " " + fence.getLat() + " " + fence.getLon() + " " + fence.getRadius() + " "
                + fence.isIntoSwitch() + " " + fence.isOutSwitch());

        FenceMsgBean msg = JsonUtils.fromJsonList("[{\"id\":18,\"fId\":26,\"name\":\"王府世纪\",\"detailSite\":\"东安门\","
                + "\"lat\":39.9227,\"lon\":116.414029,\"type\":2,\"created\":1611894625000,\"sort\":18}]", FenceMsgBean.class).get(0);
        assertEquals("18 2 王府世纪 1611894625000", msg.getSort() + " " + msg.getType() + " " + msg.getName() + " " + msg.getCreated());

        TrackBean track = JsonUtils.fromJsonList("[{\"id\":3,\"uId\":1,\"lat\":39.919352,\"lon\":116.41384,\"net\":\"4G\","
                + "\"created\":1611891025000}]", TrackBean.class).get(0);
        assertEquals("39.919352 116.41384 1611891025000", track.getLat() + " " + track.getLon() + " " + track.getCreated());

        PayRecordBean record = JsonUtils.fromJsonList("[{\"orderId\":\"O1\",\"goodsName\":\"月卡\",\"payWay\":\"ali\","
                + "\"price\":19.9,\"created\":1611891025000,\"expireTime\":1614569425000,\"locateTimes\":0}]",
                PayRecordBean.class).get(0);
        assertEquals("O1 月卡 ali 19.9 1611891025000 1614569425000 0", record.getOrderId() + " " + record.getGoodsName()
                + " " + record.getPayWay() + " " + record.getPrice() + " " + record.getCreated() + " "
                + record.getExpireTime() + " " + record.getLocateTimes());

        BindPhoneData bind = JsonUtils.fromJson("{\"newest_update\":{\"u_id\":1,\"phone\":\"13800000001\",\"nick\":\"我\"},"
                + "\"list\":[{\"u_id\":2,\"phone\":\"13800000002\",\"nick\":\"乙\",\"portrait\":\"default.png\",\"gender\":1,"
                + "\"created\":1611826066000,\"t_id\":7}]}", BindPhoneData.class);
        BindPhoneBean phone = bind.getList().get(0);
        assertEquals("7 13800000002 乙 13800000001", phone.getT_id() + " " + phone.getPhone() + " " + phone.getNick()
                + " " + bind.getNewest_update().getPhone());

        GoodsData goods = JsonUtils.fromJson("{\"list\":[{\"id\":1,\"subject\":\"月卡\",\"description\":\"30天\",\"price\":3000,"
                + "\"discountPrice\":1990,\"extra\":\"{\\\"text\\\":\\\"推荐\\\",\\\"background_color\\\":1}\"}],\"selectIndex\":0}",
                GoodsData.class);
        GoodsData.Extra extra = JsonUtils.fromJson(goods.getList().get(0).getExtra(), GoodsData.Extra.class);
        assertEquals("1 1990 推荐 1", goods.getList().get(0).getId() + " " + goods.getList().get(0).getDiscountPrice()
                + " " + extra.getText() + " " + extra.getBackground_color());

        LoginBean login = JsonUtils.fromJson("{\"token\":\"t1\",\"portrait_url\":\"http://127.0.0.1/avatar/\"}", LoginBean.class);
        OfflineMsgBean offline = JsonUtils.fromJsonList("[{\"ufrom\":\"13800000001\",\"messageId\":\"a1\",\"id\":1}]",
                OfflineMsgBean.class).get(0);
        UserInfo info = JsonUtils.fromJson("{\"u_id\":1,\"phone\":\"13800000001\",\"nick\":\"我\",\"gender\":1,"
                + "\"portrait\":\"default.png\"}", UserInfo.class);
        LocationData location = JsonUtils.fromJson("{\"phone\":\"13800000002\",\"lat\":39.9,\"lon\":116.4,\"net\":\"4G\","
                + "\"address\":\"东城区\",\"created\":1611891025000}", LocationData.class);
        assertEquals("t1 13800000001 a1 我 default.png 东城区 1611891025000", login.getToken() + " " + offline.getUfrom()
                + " " + offline.getMessageId() + " " + info.getNick() + " " + info.getPortrait() + " "
                + location.getAddress() + " " + location.getCreated());
        assertTrue(location.getLat() == 39.9 && login.getPortrait_url().endsWith("/avatar/"));
    }
}
