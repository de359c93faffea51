/*
 * Test-only payment on the stand-in backend server (stubs/server): the billing stand-ins never
 * pay, so only the tests mark an order paid, through the server's package-private store.
 */
package stub.server;

public final class PaidOrders {

    private static final long DAY = 24L * 3600 * 1000;

    private PaidOrders() {
    }

    /** Marks the phone's newest unpaid order paid (or a new one for the first goods); answers its orderId. */
    public static String markOrderPaid(StubServer server, String phone) {
        Store st = server.st;
        synchronized (st) {
            Store.Order order = null;
            for (Store.Order o : st.orders) {
                if (!o.paid && o.phone.equals(phone)) {
                    order = o;
                }
            }
            if (order == null) {
                order = st.newOrder(phone, st.goods.get(0), "ali");
            }
            long now = System.currentTimeMillis();
            Store.Goods g = st.goodsById(order.goodsId);
            if (g.days == 0) {
                order.locateTimes = 9999;
                order.expireTime = now + 100 * 365 * DAY;
            } else {
                long base = now;
                for (Store.Order o : st.orders) {
                    if (o.paid && o.phone.equals(phone) && o.expireTime > base) {
                        base = o.expireTime;
                    }
                }
                order.expireTime = base + g.days * DAY;
            }
            order.paid = true;
            return order.orderId;
        }
    }
}
