/* Stand-in backend (see StandInBackend): benefit cards / packs / coupons, cars and car users, invoices, evaluations
 * and the station-operator endpoints. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import static backend.Api.Fail;
import static backend.Api.Msg;
import static backend.Api.copy;
import static backend.Api.money;
import static backend.Api.need;
import static backend.Api.page;
import static backend.Store.bd;
import static backend.Store.fmt;
import static backend.Store.o;

final class ApiMore {
    private ApiMore() {
    }

    static boolean active(JSONObject c) {
        Date end = Store.parse(c.getString("cardEndTime"));
        return end == null || end.after(new Date());
    }

    /** A purchase is paid: the power pack / card pack becomes a card on the vehicle, an upgrade changes the card. */
    static void purchaseDone(Api a, JSONObject p) {
        Store st = a.st;
        p.put("payStatus", 1);
        p.put("status", 2);
        JSONObject u = st.users.get(p.getIntValue("customerIdInt"));
        JSONObject pack = st.find(st.packs, "id", p.get("packId"));
        if (p.getIntValue("orderType") == 6) {
            JSONObject card = st.find(st.cards, "purchaseCardId", p.get("cardPurchaseId"));
            card.put("cardName", pack.getString("packageName"));
            card.put("packId", pack.get("id"));
            card.put("cardEndTime", fmt(new Date(Store.parse(card.getString("cardStartTime")).getTime() + pack.getIntValue("days") * 86400_000L)));
            card.put("expiryTime", card.get("cardEndTime"));
            card.put("validDateEnd", card.get("cardEndTime"));
            card.put("canUpgrade", upgrades(st, card).size() > 0);
        } else if (u != null) {
            boolean power = "power".equals(pack.getString("kind"));
            JSONObject c = st.addCard(u, p.getString("vin"), power ? 8 : 5, pack.getString("packageName"), pack.getDoubleValue("purchaseQuantity"), pack.getIntValue("days"), !power);
            c.put("newBuy", true);
            c.put("packId", pack.get("id"));
            c.put("packType", pack.get("packType"));
            c.put("cardPrice", pack.get("sellingPrice"));
            st.cardRecords.add(o("cardNo", c.get("cardNo"), "vin", c.get("vin"), "type", 1, "points", c.get("remaining"), "orderNo", p.get("orderNo"),
                    "explanation", "购买" + pack.getString("packageName"), "phone", u.get("phone"), "createTime", fmt(new Date())));
            st.message(u, 2, "购买成功", "您已成功购买" + pack.getString("packageName"), p.getString("orderNo"));
        }
    }

    static List<JSONObject> upgrades(Store st, JSONObject card) {
        List<JSONObject> out = new ArrayList<>();
        JSONObject cur = st.find(st.packs, "id", card.get("packId"));
        if (cur == null || !"card".equals(cur.getString("kind")) || !active(card)) return out;
        for (JSONObject p : st.packs)
            if ("card".equals(p.getString("kind")) && p.getIntValue("packType") == cur.getIntValue("packType") && p.getIntValue("level") > cur.getIntValue("level")) {
                JSONObject x = copy(p);
                BigDecimal cost = p.getBigDecimal("sellingPrice").subtract(cur.getBigDecimal("sellingPrice")).max(bd(0)).setScale(2, RoundingMode.HALF_UP);
                x.put("targetPackId", p.get("id"));
                x.put("targetPackName", p.get("packageName"));
                x.put("targetValidTime", p.get("validTime"));
                x.put("upgradeCost", cost);
                out.add(x);
            }
        return out;
    }

    private static List<JSONObject> where(List<JSONObject> list, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list) if (p.test(o)) out.add(o);
        return out;
    }

    static void register(Api a) {
        benefits(a);
        cars(a);
        invoices(a);
        operator(a);
    }

    // ------------------------------------------------------------------------------------------ benefits

    private static JSONObject purchase(Api a, JSONObject user, int orderType, JSONObject pack, String vin, BigDecimal due) {
        Store st = a.st;
        JSONObject p = o("id", ++st.seq, "orderNo", st.no(orderType == 6 ? "SJ" : orderType == 5 ? "YK" : "DB"), "orderType", orderType,
                "customerIdInt", user.getIntValue("id"), "customerPhone", user.get("phone"), "vin", vin, "packId", pack.get("id"),
                "packageName", pack.get("packageName"), "productName", pack.get("packageName"), "orderAmount", due, "amount", due, "dueMoney", due, "payStatus", 0, "status", 1,
                "createTime", fmt(new Date()), "invoiceStatus", 0, "payments", new JSONArray());
        st.purchases.add(p);
        return p;
    }

    private static void benefits(Api a) {
        Store st = a.st;
        a.on("GET", "api/app/card/cardRemaining", true, r -> {
            List<JSONObject> cs = where(st.cards, c -> c.getString("vin").equals(r.s("vin", "")) && c.getIntValue("customerId") == r.user.getIntValue("id") && active(c));
            return o("contentList", cs, "page", o("content", cs));
        });
        a.on("GET", "api/app/card/moreBenefit", true, r -> {
            boolean power = false, card = false;
            for (JSONObject p : st.packs) if ("power".equals(p.getString("kind"))) power = true; else card = true;
            return o("hasPurchasableCardPack", card && st.vehicle(r.s("vin")) != null, "hasPurchasablePowerPack", power && st.vehicle(r.s("vin")) != null);
        });
        a.on("GET", "api/app/card/invalidCard", true, r -> {
            List<JSONObject> cs = where(st.cards, c -> c.getString("vin").equals(r.s("vin", "")) && c.getIntValue("customerId") == r.user.getIntValue("id") && !active(c));
            JSONObject pg = page(cs, r);
            return o("contentList", pg.get("content"), "page", pg);
        });
        a.on("GET", "api/app/card/page", true, r -> {
            String no = r.s("cardNo", "");
            int type = r.i("cardType", -1);
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject rec : st.cardRecords) {
                JSONObject c = st.find(st.cards, "cardNo", rec.get("cardNo"));
                if (c == null || c.getIntValue("customerId") != r.user.getIntValue("id") || !c.getString("vin").equals(r.s("vin", c.getString("vin")))) continue;
                if (!no.isEmpty() ? !no.equals(c.getString("cardNo")) : type >= 0 && c.getIntValue("type") != type) continue;
                all.add(0, rec);
            }
            return page(all, r);
        });
        a.on("GET", "api/app/card/upgrade/check", true, r -> {
            JSONObject c = st.find(st.cards, "purchaseCardId", r.s("cardPurchaseId", ""));
            need(c != null && c.getIntValue("customerId") == r.user.getIntValue("id"), "权益卡不存在");
            need(active(c) && !upgrades(st, c).isEmpty(), "该权益卡暂无可升级的卡种");
            return "true";
        });
        a.on("GET", "api/app/card/upgrade/options", true, r -> {
            JSONObject c = st.find(st.cards, "purchaseCardId", r.s("cardPurchaseId", ""));
            need(c != null && c.getIntValue("customerId") == r.user.getIntValue("id"), "权益卡不存在");
            return upgrades(st, c);
        });
        a.on("GET", "api/app/card/upgrade/calculate", true, r -> {
            JSONObject c = st.find(st.cards, "purchaseCardId", r.s("cardPurchaseId", ""));
            need(c != null && c.getIntValue("customerId") == r.user.getIntValue("id"), "权益卡不存在");
            JSONObject t = st.find(upgrades(st, c), "targetPackId", r.s("targetCardPackId", ""));
            need(t != null, "不可升级到该卡种");
            JSONObject cur = st.find(st.packs, "id", c.get("packId"));
            return o("upgradeCost", t.get("upgradeCost"), "currentOriginalPrice", cur.get("sellingPrice"), "targetOriginalPrice", t.get("sellingPrice"),
                    "formula", t.get("sellingPrice") + " - " + cur.get("sellingPrice") + " = " + t.get("upgradeCost"), "totalDays", t.get("days"),
                    "upgradeDays", t.getIntValue("days") - cur.getIntValue("days"), "costDetail", "按差价补足");
        });
        a.on("POST", "api/app/card/upgrade/execute", true, r -> {
            JSONObject c = st.find(st.cards, "purchaseCardId", r.s("cardPurchaseId", ""));
            need(c != null && c.getIntValue("customerId") == r.user.getIntValue("id"), "权益卡不存在");
            JSONObject t = st.find(upgrades(st, c), "targetPackId", r.s("targetCardPackId", ""));
            need(t != null, "不可升级到该卡种");
            JSONObject p = purchase(a, r.user, 6, st.find(st.packs, "id", t.get("targetPackId")), c.getString("vin"), t.getBigDecimal("upgradeCost"));
            p.put("cardPurchaseId", c.get("purchaseCardId"));
            if (p.getBigDecimal("dueMoney").signum() == 0) {
                purchaseDone(a, p);
                return o("orderNo", p.get("orderNo"), "message", "升级成功");
            }
            return o("orderNo", p.get("orderNo"), "message", "请支付升级费用" + money(p.getBigDecimal("dueMoney")) + "元");
        });
        a.on("GET", "api/app/cardPack/forSale", true, r -> {
            a.ownVehicle(r, r.s("vin", ""));
            return where(st.packs, p -> "card".equals(p.getString("kind")));
        });
        Api.H powerPacks = r -> {
            a.ownVehicle(r, r.s("vin", ""));
            return where(st.packs, p -> "power".equals(p.getString("kind")));
        };
        a.on("GET", "api/app/powerPack/powerPack", true, powerPacks);
        a.on("GET", "api/app/powerPack/powerPack/v2", true, powerPacks);
        a.on("GET", "api/app/powerPack/isPowerPackAvailable", true, r -> {
            JSONObject p = st.find(st.packs, "id", r.s("powerPackId", ""));
            JSONObject v = st.vehicle(r.s("vin"));
            if (p == null) return new Msg("该权益已下架", "false");
            if (v == null || !v.getJSONArray("users").contains(r.user.getIntValue("id"))) return new Msg("请先绑定车辆", "false");
            if (v.getIntValue("isAuth") == 0) return new Msg("车辆未认证，暂不可购买", "false");
            return new Msg("可购买", "true");
        });
        Api.H order = r -> {
            boolean power = r.s("powerPackId") != null;
            JSONObject p = st.find(st.packs, "id", r.s(power ? "powerPackId" : "cardPackId", ""));
            need(p != null && (power == "power".equals(p.getString("kind"))), "该权益已下架");
            JSONObject v = a.ownVehicle(r, r.s("vin", ""));
            need(v.getIntValue("isAuth") == 1, "车辆未认证，暂不可购买");
            JSONObject pu = purchase(a, r.user, power ? 3 : 5, p, v.getString("vin"), p.getBigDecimal("sellingPrice"));
            pu.put("payType", r.i("payType", 2));
            pu.put("plate", r.s("plate", v.getString("plate")));
            return o("orderNo", pu.get("orderNo"), "message", "下单成功");
        };
        a.on("POST", "api/app/powerPack/order", true, order);
        a.on("POST", "api/app/cardPack/order", true, order);
        a.on("GET", "api/app/powerPack/appPackOrderList", true, r -> {
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject p : st.purchases)
                if (p.getIntValue("customerIdInt") == r.user.getIntValue("id") && (r.s("vin", "").isEmpty() || p.getString("vin").equals(r.s("vin")))) all.add(0, p);
            return page(all, r);
        });
        a.on("GET", "api/app/coupons/page", true, r -> {
            // useType is a set of uses (1 monthly card, 2 power card, 4 swap payment); available 1 usable here, 2 not usable here
            String available = r.s("available", "");
            int orderType = r.i("orderType", 0);
            List<JSONObject> all = where(st.coupons, c -> c.getIntValue("customerId") == r.user.getIntValue("id") && (available.isEmpty()
                    || available.equals("1") == (c.getIntValue("status") == 0 && Store.parse(c.getString("validDateEnd")).after(new Date())
                    && (orderType == 0 || (c.getIntValue("useType") & orderType) != 0))));
            return o("content", page(all, r).get("content"), "totalElements", all.size());
        });
        a.on("POST", "api/app/coupons/exchange", true, r -> {
            String code = r.s("password", "").trim();
            need(!code.isEmpty(), "请输入兑换码");
            JSONObject t = st.couponCodes.get(code);
            need(t != null, "兑换码无效");
            need(!t.getBooleanValue("used"), "兑换码已被使用");
            t.put("used", true);
            JSONObject c = st.coupon(r.user, "CP" + (++st.seq), t.getString("name"), t.getDoubleValue("amount"), t.getIntValue("useType"));
            c.put("vin", r.s("vin"));
            st.coupons.add(c);
            return new Msg("兑换成功", null);
        });
        a.on("GET", "api/app/appCustomer/reminder", true, r -> o("powerPack", r.user.getIntValue("readPowerPack"), "monthCard", r.user.getIntValue("readMonthCard")));
        a.on("GET", "api/app/appCustomer/read", true, r -> {
            r.user.put(r.i("type", 0) == 0 ? "readPowerPack" : "readMonthCard", 1);
            return "true";
        });
    }

    // ------------------------------------------------------------------------------------------ cars

    private static JSONObject carView(JSONObject v, JSONObject u) {
        JSONObject x = copy(v);
        x.remove("users");
        x.put("isMaster", v.getString("vin").equals(u.getString("masterVin")) ? 1 : 0);
        x.put("isOwner", v.getIntValue("ownerId") == u.getIntValue("id") ? 1 : 0);
        return x;
    }

    private static void cars(Api a) {
        Store st = a.st;
        a.on("GET", "api/app/customerVehicle/list", true, r -> {
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject v : st.vehicles)
                if (v.getJSONArray("users").contains(r.user.getIntValue("id")) && (!"1".equals(r.s("isAuth")) || v.getIntValue("isAuth") == 1))
                    all.add(carView(v, r.user));
            all.sort((x, y) -> y.getIntValue("isMaster") - x.getIntValue("isMaster"));
            return page(all, r);
        });
        a.on("GET", "api/app/customerVehicle/detail", true, r -> {
            JSONObject v = st.find(st.vehicles, "id", r.s("id", ""));
            need(v != null && v.getJSONArray("users").contains(r.user.getIntValue("id")), "车辆不存在");
            return carView(v, r.user);
        });
        a.on("DELETE", "api/app/customerVehicle/delete", true, r -> {
            int me = r.user.getIntValue("id"), who = r.i("customerId", me), n = 0;
            for (String id : r.s("ids", "").split(",")) {
                JSONObject v = st.find(st.vehicles, "id", id.trim());
                if (v == null || !v.getJSONArray("users").contains(me)) continue;
                need(who == me || v.getIntValue("ownerId") == me, "只有车主可以解绑其他用户");
                need(a.swapActive(who) == null || !v.getString("vin").equals(a.swapActive(who).getString("vin")), "该车辆有进行中的订单");
                v.getJSONArray("users").remove((Object) who);
                JSONObject u = st.users.get(who);
                if (u != null && v.getString("vin").equals(u.getString("masterVin"))) u.remove("masterVin");
                if (v.getIntValue("ownerId") == who) v.put("ownerId", 0);
                n++;
            }
            need(n > 0, "车辆不存在");
            return new Msg(who == me ? "删除成功" : "解绑成功", null);
        });
        a.on("POST", "api/app/customerVehicle/master", true, r -> {
            JSONObject v = null;
            for (JSONObject x : st.vehicles)
                if (x.getJSONArray("users").contains(r.user.getIntValue("id")) && (r.s("vin", "").isEmpty() ? x.getString("plate").equals(r.s("plate", "")) : x.getString("vin").equalsIgnoreCase(r.s("vin"))))
                    v = x;
            need(v != null, "车辆不存在");
            r.user.put("masterVin", v.getString("vin"));
            return new Msg("设置成功", null);
        });
        a.on("GET", "api/app/customerVehicle/bindCustomerList", true, r -> {
            JSONObject v = a.ownVehicle(r, r.s("vin", ""));
            JSONArray out = new JSONArray();
            for (Object id : v.getJSONArray("users")) {
                JSONObject u = st.users.get((Integer) id);
                if (u != null) out.add(o("customerId", u.get("id"), "phone", u.get("phone"), "isOwner", v.getIntValue("ownerId") == u.getIntValue("id") ? 1 : 0));
            }
            return out;
        });
        a.on("GET", "api/app/customerVehicle/changeOwner", true, r -> {
            JSONObject v = a.ownVehicle(r, r.s("vin", ""));
            need(v.getIntValue("ownerId") == r.user.getIntValue("id"), "只有车主可以转让");
            need(v.getJSONArray("users").contains(r.i("customerId", -1)), "该用户未绑定此车辆");
            v.put("ownerId", r.i("customerId", -1));
            v.put("owner", st.users.get(r.i("customerId", -1)).getString("nickName"));
            return new Msg("转让成功", null);
        });
        Api.H carUsers = r -> {
            String vin = r.s("vin", "");
            a.ownVehicle(r, vin);
            return where(st.carUsers, c -> c.getString("vin").equalsIgnoreCase(vin) && c.getIntValue("isDel") == 0
                    && (r.s("isOwner") == null || c.getIntValue("isOwner") == r.i("isOwner", 0)));
        };
        a.on("GET", "api/app/appVehicleUser/list", true, r -> page((List<?>) carUsers.run(r), r).get("content"));
        a.on("GET", "api/app/appVehicleUser/page", true, r -> page((List<?>) carUsers.run(r), r));
        a.on("POST", "api/app/appVehicleUser/save", true, r -> {
            String name = r.s("userName", ""), phone = r.s("userPhone", "");
            need(!name.isEmpty(), "请输入姓名");
            need(phone.matches("1\\d{10}"), "请输入正确的手机号");
            JSONObject cu = r.s("id") == null ? null : st.find(st.carUsers, "id", r.s("id"));
            if (cu == null) {
                JSONObject v = a.ownVehicle(r, r.s("vin", ""));
                need(v.getIntValue("ownerId") == r.user.getIntValue("id"), "只有车主可以添加用车人");
                need(where(st.carUsers, c -> c.getString("vin").equals(v.getString("vin")) && c.getString("userPhone").equals(phone) && c.getIntValue("isDel") == 0).isEmpty(), "该用车人已添加");
                cu = o("id", ++st.seq, "vin", v.getString("vin"), "isDel", 0);
                st.carUsers.add(cu);
                JSONObject other = st.userByPhone(phone);
                if (other != null) st.addVehicle(other, v.getString("vin"), null, null, null, null, 0);
            }
            cu.put("userName", name);
            cu.put("userPhone", phone);
            cu.put("isOwner", r.i("isOwner", 0));
            return new Msg("保存成功", null);
        });
        a.on("DELETE", "api/app/appVehicleUser/delete", true, r -> {
            JSONObject cu = st.find(st.carUsers, "id", r.s("id", ""));
            need(cu != null && cu.getIntValue("isDel") == 0, "用车人不存在");
            a.ownVehicle(r, cu.getString("vin"));
            cu.put("isDel", 1);
            JSONObject other = st.userByPhone(cu.getString("userPhone"));
            JSONObject v = st.vehicle(cu.getString("vin"));
            if (other != null && v.getIntValue("ownerId") != other.getIntValue("id")) v.getJSONArray("users").remove((Object) other.getIntValue("id"));
            return new Msg("删除成功", null);
        });
        a.on("GET", "api/app/card/vehicleList", true, r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject v : st.vehicles)
                if (v.getJSONArray("users").contains(r.user.getIntValue("id")) && v.getIntValue("isAuth") == 1) out.add(carView(v, r.user));
            return out;
        });
    }

    // ------------------------------------------------------------------------------------------ invoices and evaluations

    private static List<JSONObject> myOrders(Store st, int uid, int orderType) {
        // The app's invoice order types: 0 swap, 1 charging, 2 power pack (purchase type 3), 3 card pack (5) or its upgrade (6).
        List<JSONObject> src = orderType == 0 ? st.swapOrders : orderType == 1 ? st.chargeOrders : st.purchases;
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : src)
            if (o.getIntValue("customerIdInt") == uid && (orderType <= 1 || orderType == 2 && o.getIntValue("orderType") == 3 || orderType == 3 && o.getIntValue("orderType") >= 5)) out.add(o);
        return out;
    }

    private static boolean paid(JSONObject o) {
        return o.getIntValue("payStatus") == 1 || o.getIntValue("orderType") == 1 && o.getIntValue("appOrderStatus") == 4 || o.getIntValue("orderType") == 2 && o.getIntValue("appOrderStatus") == 5;
    }

    private static void invoices(Api a) {
        Store st = a.st;
        a.on("GET", "api/app/appInvoiceTitle/pageByOrder", true, r -> {
            List<JSONObject> all = where(st.titles, t -> t.getIntValue("customerId") == r.user.getIntValue("id") && (r.s("titleType") == null || t.getIntValue("titleType") == r.i("titleType", 0)));
            all.sort((x, y) -> x.getIntValue("titleDefault") - y.getIntValue("titleDefault"));
            return page(all, r);
        });
        Api.H save = r -> {
            String name = r.s("titleName", "");
            need(!name.isEmpty(), "请输入发票抬头");
            int type = r.i("titleType", 1);
            need(type == 1 || !r.s("companyTin", "").isEmpty(), "请输入税号");
            JSONObject t = r.path.endsWith("update") ? st.find(st.titles, "id", r.s("id", "")) : null;
            if (r.path.endsWith("update")) need(t != null && t.getIntValue("customerId") == r.user.getIntValue("id"), "发票抬头不存在");
            if (t == null) {
                t = o("id", ++st.seq, "customerId", r.user.getIntValue("id"));
                st.titles.add(t);
            }
            for (String k : new String[]{"titleName", "companyTin", "companyAddress", "companyPhone", "bankName", "bankAccount"}) t.put(k, r.s(k, ""));
            t.put("titleType", type);
            int def = r.i("titleDefault", 1);
            if (def == 0) for (JSONObject x : st.titles) if (x.getIntValue("customerId") == r.user.getIntValue("id")) x.put("titleDefault", 1);
            t.put("titleDefault", def);
            return new Msg("保存成功", null);
        };
        a.on("POST", "api/app/appInvoiceTitle/save", true, save);
        a.on("POST", "api/app/appInvoiceTitle/update", true, save);
        a.on("DELETE", "api/app/appInvoiceTitle/delete", true, r -> {
            int n = 0;
            for (String id : r.s("ids", "").split(",")) {
                JSONObject t = st.find(st.titles, "id", id.trim());
                if (t != null && t.getIntValue("customerId") == r.user.getIntValue("id") && st.titles.remove(t)) n++;
            }
            need(n > 0, "发票抬头不存在");
            return new Msg("删除成功", null);
        });
        a.on("GET", "api/app/appInvoiceTitle/findOne", true, r -> {
            for (JSONObject t : st.titles)
                if (t.getIntValue("customerId") == r.user.getIntValue("id") && (r.s("id") != null ? t.getString("id").equals(r.s("id")) : t.getIntValue("titleDefault") == r.i("titleDefault", 0)))
                    return t;
            return null;
        });
        a.on("POST", "api/app/appInvoiceTitle/setDefaultTitle", true, r -> {
            JSONObject t = st.find(st.titles, "id", r.s("id", ""));
            need(t != null && t.getIntValue("customerId") == r.user.getIntValue("id"), "发票抬头不存在");
            for (JSONObject x : st.titles) if (x.getIntValue("customerId") == r.user.getIntValue("id")) x.put("titleDefault", 1);
            t.put("titleDefault", 0);
            return new Msg("设置成功", null);
        });
        a.on("GET", "api/app/appOrderInvoice/orderPage", true, r -> {
            int type = r.i("orderType", 1);
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject o : myOrders(st, r.user.getIntValue("id"), type))
                if (paid(o) && o.getIntValue("invoiceStatus") == 0 && o.getBigDecimal("orderAmount").signum() > 0) {
                    JSONObject x = copy(o);
                    x.put("productName", o.getString("productName") != null ? o.getString("productName") : type == 0 ? "换电服务" : "充电服务");
                    all.add(0, x);
                }
            return page(all, r);
        });
        a.on("POST", "api/app/appOrderInvoice/saveInvoice", true, r -> {
            int type = r.i("orderType", 1);
            Object nos = r.body.get("orderIds") != null ? r.body.get("orderIds") : r.body.get("orderNos") != null ? r.body.get("orderNos") : r.body.get("ids");
            need(nos != null, "请选择开票订单");
            List<String> list = new ArrayList<>();
            for (String s : (nos instanceof JSONArray ? ((JSONArray) nos).toJavaList(String.class) : List.of(nos.toString().split(",")))) list.add(s.trim());
            JSONObject title = r.s("titleId") != null ? st.find(st.titles, "id", r.s("titleId")) : r.s("titleName") != null ? r.body : null;
            need(title != null, "请选择发票抬头");
            BigDecimal amount = bd(0);
            JSONArray content = new JSONArray();
            for (JSONObject o : myOrders(st, r.user.getIntValue("id"), type))
                if ((list.contains(o.getString("orderNo")) || list.contains(o.getString("id"))) && paid(o) && o.getIntValue("invoiceStatus") == 0) {
                    amount = amount.add(o.getBigDecimal("orderAmount"));
                    content.add(o);
                }
            need(!content.isEmpty(), "所选订单不可开票");
            for (Object o : content) ((JSONObject) o).put("invoiceStatus", 1);
            st.invoices.add(o("id", ++st.seq, "customerId", r.user.getIntValue("id"), "orderType", type, "amount", amount, "createTime", fmt(new Date()),
                    "invoiceStatus", 1, "titleName", title.getString("titleName"), "titleType", title.getIntValue("titleType"), "companyTin", title.getString("companyTin"),
                    "invoiceType", r.s("invoiceType", "1"), "email", r.s("email", ""), "completeTime", null, "orderNos", list));
            return new Msg("申请成功", null);
        });
        a.on("GET", "api/app/appOrderInvoice/page", true, r -> {
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject i : st.invoices)
                if (i.getIntValue("customerId") == r.user.getIntValue("id") && (r.s("orderType") == null || i.getIntValue("orderType") == r.i("orderType", 1))) all.add(0, i);
            return page(all, r);
        });
        a.on("GET", "api/app/appOrderInvoice/applyDetail", true, r -> {
            JSONObject i = st.find(st.invoices, "id", r.s("id", ""));
            need(i != null && i.getIntValue("customerId") == r.user.getIntValue("id"), "发票不存在");
            JSONObject x = copy(i);
            JSONArray content = new JSONArray();
            for (JSONObject o : myOrders(st, r.user.getIntValue("id"), i.getIntValue("orderType")))
                if (i.getJSONArray("orderNos").contains(o.getString("orderNo")) || i.getJSONArray("orderNos").contains(o.getString("id"))) {
                    JSONObject c = copy(o);
                    c.put("productName", o.getString("productName") != null ? o.getString("productName") : i.getIntValue("orderType") == 0 ? "换电服务" : "充电服务");
                    content.add(c);
                }
            x.put("contentList", content);
            return x;
        });
        a.on("POST", "api/app/appOrderEvaluate/saveEvaluate", true, r -> {
            String no = r.s("orderNo", "");
            JSONObject o = st.find(st.swapOrders, "orderNo", no);
            if (o == null) o = st.find(st.chargeOrders, "orderNo", no);
            need(o != null && o.getIntValue("customerIdInt") == r.user.getIntValue("id"), "订单不存在");
            need(o.getIntValue("appOrderStatus") >= 3 && o.getIntValue("appOrderStatus") != (o.getIntValue("orderType") == 1 ? 5 : 0), "订单完成后才能评价");
            need(o.getIntValue("evaluateStatus") == 0, "该订单已评价");
            int level = r.i("evaluateLevel", 0);
            need(level >= 1 && level <= 5, "请选择评分");
            o.put("evaluateStatus", 1);
            st.evaluations.add(o("orderNo", no, "stationNo", o.get("stationNo"), "orderType", r.s("orderType", String.valueOf(o.get("orderType"))),
                    "evaluateLevel", level, "evaluateStar", level, "evaluateText", r.s("evaluateText", ""), "nickName", r.user.get("nickName"),
                    "url", r.user.get("url"), "createTime", fmt(new Date()), "updateTime", fmt(new Date())));
            return new Msg("评价成功", null);
        });
        a.on("GET", "api/app/appOrderEvaluate/sttPage", false, r -> {
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject e : st.evaluations) if (e.getString("stationNo").equals(r.s("stationNo", ""))) all.add(0, e);
            return page(all, r);
        });
    }

    // ------------------------------------------------------------------------------------------ station operator

    private static JSONObject opStation(Api a, JSONObject user, String no) throws Fail {
        need(user.getJSONArray("stationNos").contains(no), "无该站点的运营权限");
        return a.st.station(no);
    }

    private static boolean inRange(JSONObject o, String key, String from, String to) {
        Date t = Store.parse(o.getString(key)), f = Store.parse(from), e = Store.parse(to);
        return t != null && (f == null || !t.before(f)) && (e == null || t.before(e));
    }

    private static JSONObject opOrder(JSONObject o) {
        JSONObject x = copy(o);
        x.put("changeQuantity", o.getBigDecimal("changeQuantity") == null ? bd(0) : o.getBigDecimal("changeQuantity"));
        return x;
    }

    private static JSONObject orderData(List<JSONObject> list, Req r) {
        BigDecimal amount = bd(0), settle = bd(0), qty = bd(0);
        java.util.Set<String> cars = new java.util.HashSet<>();
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject o : list) {
            amount = amount.add(o.getBigDecimal("orderAmount"));
            if (paid(o)) settle = settle.add(o.getBigDecimal("orderAmount"));
            if (o.getBigDecimal("changeQuantity") != null) qty = qty.add(o.getBigDecimal("changeQuantity"));
            cars.add(o.getString("vin"));
            views.add(0, opOrder(o));
        }
        return o("orderList", page(views, r), "orderCount", list.size(), "orderAmount", money(amount), "settleAmount", money(settle),
                "changeQuantity", qty, "vehicleAmount", r.path.endsWith("historyChgOrder") ? money(amount) : cars.size());
    }

    private static List<JSONObject> stationOrders(Store st, String no, boolean charge) {
        return where(charge ? st.chargeOrders : st.swapOrders, o -> o.getString("stationNo").equals(no) && o.getIntValue("appOrderStatus") > 0);
    }

    private static JSONObject daily(Store st, String no, Date from, Date to) {
        int count = 0, ok = 0;
        BigDecimal amount = bd(0), kwh = bd(0), ele = bd(0), fee = bd(0);
        for (List<JSONObject> l : List.of(stationOrders(st, no, false), stationOrders(st, no, true)))
            for (JSONObject o : l) {
                Date t = Store.parse(o.getString("createTime"));
                if (t == null || t.before(from) || !t.before(to)) continue;
                count++;
                if (o.getIntValue("appOrderStatus") >= 3 && o.getIntValue("appOrderStatus") != (o.getIntValue("orderType") == 1 ? 5 : 0)) ok++;
                amount = amount.add(o.getBigDecimal("orderAmount"));
                BigDecimal q = o.getBigDecimal("changeQuantity") == null ? bd(0) : o.getBigDecimal("changeQuantity");
                kwh = kwh.add(q);
                ele = ele.add(q.multiply(new BigDecimal("0.50")));
                JSONObject f = o.getJSONObject("orderFee");
                if (f != null) fee = fee.add(new BigDecimal(f.getString("chargeFee")));
            }
        return o("orderCount", count, "successOrderCount", ok, "orderAmount", amount, "chargeAmount", kwh, "energyAmount", kwh, "chargeFee", fee,
                "changeQuality", kwh, "electricFee", ele.setScale(2, RoundingMode.HALF_UP), "chargeCost", ele.setScale(2, RoundingMode.HALF_UP));
    }

    private static Date dayStart(int back) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -back);
        return c.getTime();
    }

    private static void operator(Api a) {
        Store st = a.st;
        a.on("GET", "api/app/optStation/searchCustomerStations", true, r -> {
            JSONArray out = new JSONArray();
            for (Object no : r.user.getJSONArray("stationNos")) {
                JSONObject s = st.station((String) no);
                if (s == null) continue;
                if (r.i("belong", 0) != 0 && s.getIntValue("orgType") != r.i("belong", 0)) continue;
                if (r.s("cityCode") != null && !r.s("cityCode").isEmpty() && !s.getString("cityCode").startsWith(r.s("cityCode").substring(0, Math.min(4, r.s("cityCode").length()))))
                    continue;
                out.add(a.stationView(s, r, r.user));
            }
            return out;
        });
        a.on("GET", "api/app/optStation/overview", true, r -> {
            JSONObject s = opStation(a, r.user, r.s("stationNo", ""));
            JSONObject view = a.stationView(s, r, r.user);
            JSONArray bats = s.getJSONArray("batteries"), list = new JSONArray(), cats = new JSONArray();
            for (Object o : bats) {
                JSONObject b = (JSONObject) o;
                list.add(o("batteryCode", b.get("batteryNo"), "chrgBinNo", b.get("bin"), "battSoc", b.get("soc"), "battState", b.get("chargeStatus"),
                        "chrgLeftTime", b.get("leftChargeTime"), "disabled", b.getBooleanValue("disabled") ? 1 : 0, "lockStatus", b.getBooleanValue("reserved") ? 1 : 0,
                        "battFlPw", st.models.get(b.getString("featureCode")).get("energy"), "featureCode", b.get("featureCode")));
            }
            for (JSONObject m : st.models.values()) {
                int total = 0, avail = 0, charging = 0, full = 0, locked = 0;
                for (Object o : bats) {
                    JSONObject b = (JSONObject) o;
                    if (!b.getString("featureCode").equals(m.getString("featureCode"))) continue;
                    total++;
                    if (Api.batteryAvailable(b)) avail++;
                    if (b.getIntValue("chargeStatus") == 2) charging++; else full++;
                    if (b.getBooleanValue("reserved")) locked++;
                }
                if (total > 0) cats.add(o("featureCode", m.get("featureCode"), "product", m.get("productName"), "ratedEnergy", m.get("energy"), "totalNum", total,
                        "availableNum", avail, "chargingNum", charging, "fullChargeNum", full, "lockedNum", locked, "notChargingNum", 0, "faultNum", 0,
                        "alarmNum", 0, "disabledNum", 0, "needQuantity", 0, "switchQuantity", 0));
            }
            List<JSONObject> orders = stationOrders(st, s.getString("stationNo"), s.getIntValue("type") == 2);
            int ok = 0;
            BigDecimal kwh = bd(0);
            java.util.Set<String> cars = new java.util.HashSet<>();
            for (JSONObject o : orders) {
                if (paid(o) || o.getIntValue("appOrderStatus") == 3) ok++;
                if (o.getBigDecimal("changeQuantity") != null) kwh = kwh.add(o.getBigDecimal("changeQuantity"));
                cars.add(o.getString("vin"));
            }
            JSONObject dto = copy(view);
            JSONArray slots = new JSONArray(); // the app parses this string as a JSON array of {chrgRacNo, chrgBinNo}
            for (Object o : bats) slots.add(o("chrgRacNo", "R1", "chrgBinNo", ((JSONObject) o).get("bin")));
            dto.put("chargeSlotInfo", slots.toJSONString());
            int alarms = where(st.faults, f -> f.getString("stationNo").equals(s.getString("stationNo")) && f.get("eventOccrEndTime") == null).size();
            return o("days", 30, "totalAmount", money(daily(st, s.getString("stationNo"), dayStart(29), dayStart(-1)).getBigDecimal("orderAmount")),
                    "ttlQueNum", view.get("totalQueueCount"), "ttlWaitTime", view.get("totalWaitTime"), "online", true, "alarmNum", alarms, "exchangeOrderNum", orders.size(),
                    "lastReportTime", fmt(new Date()), "stationDto", dto, "batteryList", list,
                    "batteryOverviewDto", o("stationNo", s.get("stationNo"), "batteryNum", bats.size(), "binNum", bats.size(), "batteryDisabledNum", 0, "binDisabledNum", 0, "batteryCategoryStatList", cats),
                    "totalChangeQuantity", money(kwh), "totalVehicleCount", cars.size(), "firstSuccessRate", orders.isEmpty() ? "0%" : (ok * 100 / orders.size()) + "%",
                    "totalSuccessRate", orders.isEmpty() ? "0%" : (ok * 100 / orders.size()) + "%", "dailyAvgOrder", String.format("%.1f", orders.size() / 30.0),
                    "monthAvgOrder", String.valueOf(orders.size()), "orgContact", "站长", "orgPhone", s.getString("optPhones"));
        });
        a.on("GET", "api/app/optStation/total", true, r -> {
            JSONObject s = opStation(a, r.user, r.s("stationNo", ""));
            int type = r.i("type", 1);
            Calendar c = Calendar.getInstance();
            c.setTime(dayStart(0));
            c.set(Calendar.DAY_OF_MONTH, 1);
            JSONObject d = type == 2 ? daily(st, s.getString("stationNo"), dayStart(1), dayStart(0)) : type == 3 ? daily(st, s.getString("stationNo"), c.getTime(), dayStart(-1))
                    : daily(st, s.getString("stationNo"), dayStart(0), dayStart(-1));
            JSONObject out = new JSONObject(true);
            for (String k : d.keySet()) out.put(k, d.get(k) instanceof BigDecimal ? money(d.getBigDecimal(k)) : d.get(k));
            return out;
        });
        a.on("GET", "api/app/optStation/detail", true, r -> {
            JSONObject s = opStation(a, r.user, r.s("stationNo", ""));
            int days = Math.max(1, r.i("days", 7));
            JSONArray out = new JSONArray();
            for (int i = days - 1; i >= 0; i--) {
                JSONObject d = daily(st, s.getString("stationNo"), dayStart(i), dayStart(i - 1));
                d.put("statisticDate", fmt(dayStart(i)).substring(0, 10));
                out.add(d);
            }
            return out;
        });
        a.on("GET", "api/app/optStation/batteryStatus", true, r -> {
            JSONObject s = opStation(a, r.user, r.s("stationNo", ""));
            int charging = 0, full = 0;
            JSONArray models = new JSONArray();
            for (Object o : s.getJSONArray("batteries")) if (((JSONObject) o).getIntValue("chargeStatus") == 2) charging++; else full++;
            for (Object g : a.batteryGroups(s, null)) {
                JSONObject x = (JSONObject) g;
                models.add(o("productName", x.get("productName"), "featureCode", x.get("featureCode"), "count", x.get("count"), "total", x.get("total")));
            }
            return o("chargingCount", charging, "fullCount", full, "notChargeCount", 0, "faultCount", 0, "totalCount", charging + full, "modelList", models);
        });
        a.on("GET", "api/app/optStation/portOverview", true, r -> {
            JSONObject s = opStation(a, r.user, r.s("stationNo", ""));
            int[] n = new int[5];
            int quick = 0, slow = 0, aq = 0, as = 0;
            for (Object o : s.getJSONArray("ports")) {
                JSONObject p = (JSONObject) o;
                int ps = p.getIntValue("portStatus");
                n[Math.min(4, ps)]++;
                boolean q = p.getIntValue("portType") == 4;
                if (q) quick++; else slow++;
                if (ps == 1) if (q) aq++; else as++;
            }
            return o("offlineCount", n[0], "idleCount", n[1], "pushCount", n[2], "chargingCount", n[3], "faultCount", n[4], "totalCount", quick + slow,
                    "quickCount", quick, "slowCount", slow, "availableQuickCount", aq, "availableSlowCount", as);
        });
        a.on("GET", "api/app/optStation/battery", true, r -> {
            JSONObject s = opStation(a, r.user, r.s("stationNo", ""));
            JSONArray out = new JSONArray();
            for (Object o : s.getJSONArray("batteries")) {
                JSONObject b = (JSONObject) o;
                JSONObject m = st.models.get(b.getString("featureCode"));
                out.add(o("batteryType", m.get("productName"), "energy", m.get("energy"),
                        "battery", o("chrgBinNo", b.get("bin"), "batteryCode", b.get("batteryNo"), "battSoc", String.valueOf(b.get("soc")))));
            }
            return out;
        });
        a.on("GET", "api/app/optStation/portList", true, r -> {
            JSONObject s = opStation(a, r.user, r.s("stationNo", ""));
            JSONArray out = new JSONArray();
            for (Object o : s.getJSONArray("ports")) {
                JSONObject p = (JSONObject) o;
                Float soc = null;
                for (JSONObject c : st.chargeOrders)
                    if (p.getString("portNo").equals(c.getString("interfaceNo")) && c.getIntValue("appOrderStatus") == 2) soc = c.getFloatValue("endSoc");
                out.add(o("pileNo", p.get("pileNo"), "portNo", p.get("portNo"), "nationalStandard", p.get("nationalStandard"), "ratedPower", String.valueOf(p.get("ratedPower")),
                        "ratedVoltageUpper", String.valueOf(p.get("ratedVoltageUpper")), "soc", soc == null ? 0f : soc, "portStatus", p.get("portStatus"),
                        "latitude", s.get("latitude"), "longitude", s.get("longitude")));
            }
            return out;
        });
        a.on("GET", "api/app/appWarningLog/historySize", true, r -> {
            JSONObject s = opStation(a, r.user, r.s("stationNo", ""));
            return String.valueOf(where(st.faults, f -> f.getString("stationNo").equals(s.getString("stationNo"))).size());
        });
        a.on("GET", "api/app/appWarningLog/historyLevel", true, r -> {
            JSONObject s = opStation(a, r.user, r.s("stationNo", ""));
            List<JSONObject> fs = where(st.faults, f -> f.getString("stationNo").equals(s.getString("stationNo"))
                    && inRange(f, "eventOccrStartTime", r.s("eventOccrStartTimeBegin"), r.s("eventOccrStartTimeEnd")));
            JSONArray out = new JSONArray();
            for (int level = 1; level <= 5; level++) { // the levels the app's chart has colours for
                int lv = level, n = where(fs, f -> f.getIntValue("faultLevel") == lv).size();
                if (n > 0) out.add(o("level", level, "levelSize", String.valueOf(n), "levelPercentage", n * 100f / fs.size()));
            }
            return out;
        });
        a.on("GET", "api/app/appWarningLog/historyPage", true, r -> {
            JSONObject s = opStation(a, r.user, r.s("stationNo", ""));
            String from = r.s("eventOccrStartTimeBegin", r.s("eventOccrStartTime"));
            List<JSONObject> fs = where(st.faults, f -> f.getString("stationNo").equals(s.getString("stationNo")) && inRange(f, "eventOccrStartTime", from, r.s("eventOccrStartTimeEnd")));
            return page(fs, r);
        });
        a.on("GET", "api/app/appWarningLog/realTimePage", true, r -> {
            JSONObject s = opStation(a, r.user, r.s("stationNo", ""));
            return page(where(st.faults, f -> f.getString("stationNo").equals(s.getString("stationNo")) && f.get("eventOccrEndTime") == null), r);
        });
        Api.H history = r -> {
            JSONObject s = opStation(a, r.user, r.s("stationNo", ""));
            boolean charge = r.path.endsWith("historyChgOrder");
            boolean unpaid = r.path.endsWith("noPayOrder");
            List<JSONObject> list = where(stationOrders(st, s.getString("stationNo"), charge), o -> inRange(o, "createTime", r.s("startDate"), r.s("endDate"))
                    && (unpaid ? !paid(o) && o.getIntValue("appOrderStatus") >= 3 && o.getBigDecimal("dueMoney") != null && o.getBigDecimal("dueMoney").signum() > 0
                    : paid(o) || o.getIntValue("appOrderStatus") == 5));
            if (unpaid) list.addAll(where(stationOrders(st, s.getString("stationNo"), true), o -> o.getIntValue("appOrderStatus") == 4 && inRange(o, "createTime", r.s("startDate"), r.s("endDate"))));
            return orderData(list, r);
        };
        a.on("GET", "api/app/optOrder/historyOrder", true, history);
        a.on("GET", "api/app/optOrder/historyChgOrder", true, history);
        a.on("GET", "api/app/optOrder/noPayOrder", true, history);
        a.on("GET", "api/app/failOrder/failOrderPage", true, r -> {
            JSONObject s = opStation(a, r.user, r.s("stationNo", ""));
            JSONObject pg = page(where(st.failOrders, f -> f.getString("stationNo").equals(s.getString("stationNo"))), r);
            return o("content", pg.get("content"), "orderCount", pg.get("totalElements"), "orderList", pg);
        });
        a.on("GET", "api/app/optOrder/newOrder", true, r -> {
            JSONObject s = opStation(a, r.user, r.s("stationNo", ""));
            JSONArray[] by = {new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray()};
            for (JSONObject o : stationOrders(st, s.getString("stationNo"), false)) {
                if (Store.parse(o.getString("createTime")).before(dayStart(0))) continue;
                int app = o.getIntValue("appOrderStatus");
                by[app == 1 ? 0 : app == 2 ? 1 : app == 3 ? 2 : app == 4 ? 3 : 4].add(0, opOrder(o));
            }
            return o("waitForSwapOrders", by[0], "swappingOrders", by[1], "waitForPayOrders", by[2], "swapSuccessOrders", by[3], "cancelledOrders", by[4]);
        });
        a.on("GET", "api/app/optOrder/newChgOrder", true, r -> {
            JSONObject s = opStation(a, r.user, r.s("stationNo", ""));
            JSONArray charging = new JSONArray(), pay = new JSONArray();
            for (JSONObject o : stationOrders(st, s.getString("stationNo"), true)) {
                int app = o.getIntValue("appOrderStatus");
                if (app == 2) charging.add(0, opOrder(o));
                if (app == 4) pay.add(0, opOrder(o));
            }
            return o("chargingOrders", charging, "waitForPayOrders", pay);
        });
    }
}
