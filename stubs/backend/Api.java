/* Stand-in backend (see StandInBackend): route table, envelope, and the account / station / message / swap-order /
 * charging / payment endpoints. Benefits, invoices, cars and operator endpoints are in ApiMore. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.Store.arr;
import static backend.Store.bd;
import static backend.Store.fmt;
import static backend.Store.o;

final class Api {
    interface H {
        Object run(Req r) throws Fail;
    }

    static final class Fail extends Exception {
        Fail(String m) {
            super(m);
        }
    }

    /** A success reply with its own message (and data); setCookie for login/register. */
    static final class Msg {
        final String message;
        final Object data;
        String setCookie;

        Msg(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    /** A reply sent as it is (outside hosts' own envelopes, uploaded files). */
    static final class Raw {
        final Object body;

        Raw(Object body) {
            this.body = body;
        }
    }

    static final class Out {
        int status = 200;
        String contentType = "application/json;charset=UTF-8";
        byte[] bytes;
        String setCookie;
    }

    final Store st;
    private final Map<String, H> routes = new HashMap<>();
    private final Map<String, Boolean> needsUser = new HashMap<>();

    Api(Store st) {
        this.st = st;
        account();
        stations();
        messages();
        swapOrders();
        charging();
        payment();
        ApiMore.register(this);
    }

    void on(String method, String path, boolean auth, H h) {
        routes.put(method + " " + path, h);
        needsUser.put(method + " " + path, auth);
    }

    Out handle(Req r) {
        String key = r.method + " " + r.path;
        H h = routes.get(key);
        boolean auth = needsUser.getOrDefault(key, true);
        if (h == null && r.method.equals("GET") && r.path.startsWith("api/app/appOrderEvaluate/")) {
            String no = r.path.substring("api/app/appOrderEvaluate/".length());
            h = x -> evaluation(no);
        }
        if (h == null && r.method.equals("GET") && r.path.startsWith("upload/") && st.uploads.containsKey("/" + r.path)) {
            Out o = new Out();
            o.contentType = "image/jpeg";
            o.bytes = st.uploads.get("/" + r.path);
            return o;
        }
        Integer uid = r.token() == null ? null : st.tokens.get(r.token());
        r.user = uid == null ? null : st.users.get(uid);
        Out out = new Out();
        if (h == null) {
            out.status = 404;
            out.bytes = ("{\"success\":false,\"code\":\"404\",\"message\":\"no such endpoint: " + key + "\"}").getBytes(StandardCharsets.UTF_8);
            return out;
        }
        JSONObject env = o("success", true, "code", "200", "message", "操作成功", "data", null);
        if (auth && r.user == null) {
            env = o("success", false, "code", "401", "message", "请先登录", "data", null);
        } else {
            try {
                Object res = h.run(r);
                if (res instanceof Raw) {
                    out.bytes = JSON.toJSONString(((Raw) res).body, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
                    return out;
                } else if (res instanceof Msg) {
                    env.put("message", ((Msg) res).message);
                    env.put("data", ((Msg) res).data);
                    out.setCookie = ((Msg) res).setCookie;
                } else {
                    env.put("data", res);
                }
            } catch (Fail f) {
                env = o("success", false, "code", "500", "message", f.getMessage(), "data", null);
            } catch (RuntimeException e) {
                env = o("success", false, "code", "500", "message", "请求参数错误：" + e, "data", null);
            }
        }
        out.bytes = JSON.toJSONString(env, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        return out;
    }

    // ------------------------------------------------------------------------------------------ shared helpers

    static JSONObject page(List<?> all, Req r) {
        int size = Math.max(1, r.i("size", r.i("pageSize", 10)));
        int pg = Math.max(0, r.i("page", 1) - 1);
        JSONArray content = new JSONArray();
        for (int i = pg * size; i < Math.min(all.size(), (pg + 1) * size); i++) content.add(all.get(i));
        int pages = (all.size() + size - 1) / size;
        return o("content", content, "totalElements", all.size(), "totalPages", pages, "number", pg, "size", size,
                "first", pg == 0, "last", pg >= pages - 1);
    }

    /** A web page of the stand-in, as a full address on the host the app reached it by. */
    static String web(Req r, String page) {
        return "http://" + r.host + "/" + page;
    }

    static JSONObject copy(JSONObject j) {
        return JSON.parseObject(JSON.toJSONString(j, SerializerFeature.DisableCircularReferenceDetect));
    }

    static void need(boolean ok, String message) throws Fail {
        if (!ok) throw new Fail(message);
    }

    static String enc(String s) {
        return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    JSONObject ownVehicle(Req r, String vin) throws Fail {
        JSONObject v = st.vehicle(vin);
        need(v != null && v.getJSONArray("users").contains(r.user.getIntValue("id")), "车辆不存在或未绑定");
        return v;
    }

    JSONObject payParams(int payType, String orderNo, BigDecimal amount) {
        String nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        // For payType 1, prepayid is just "wx" plus the order number and sign is the hex hashCode
        // of orderNo plus nonce. WeChat Pay's app payment instead uses a prepay id issued by its
        // order API and a sign computed over the parameters with the merchant's key.
        if (payType == 1)
            return o("appid", "wx-stand-in-app", "partnerid", "1900000109", "prepayid", "wx" + orderNo, "package", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", Integer.toHexString((orderNo + nonce).hashCode()),
                    "orderNo", orderNo, "payAmount", money(amount));
        // This orderInfo has no sign or sign_type fields, whereas an Alipay app-payment order
        // string is signed by the merchant with its private key.
        return o("orderNo", orderNo, "payAmount", money(amount), "orderInfo", "app_id=stand-in&biz_content=" +
                enc("{\"out_trade_no\":\"" + orderNo + "\",\"total_amount\":\"" + money(amount) + "\"}") + "&method=alipay.trade.app.pay&nonce=" + nonce);
    }

    // ------------------------------------------------------------------------------------------ account

    private JSONObject userOld(JSONObject u) {
        return o("id", u.get("id"), "customerId", u.get("id"), "userId", u.get("id"), "username", u.get("phone"), "phone", u.get("phone"),
                "nickName", u.get("nickName"), "url", u.get("url"));
    }

    JSONObject self(JSONObject u) {
        JSONArray stations = new JSONArray();
        for (Object no : u.getJSONArray("stationNos")) {
            JSONObject s = st.station((String) no);
            if (s != null) stations.add(stationView(s, null, u));
        }
        return o("id", u.get("id"), "customerId", u.get("id"), "phone", u.get("phone"), "nickName", u.get("nickName"), "url", u.get("url"),
                "gender", u.get("gender"), "birthday", u.get("birthday"), "city", u.get("city"), "createTime", u.get("createTime"),
                "stations", stations, "showBi", u.getBooleanValue("showBi"), "cpCompany", u.getBooleanValue("cpCompany"));
    }

    private Msg session(JSONObject u, String message) {
        String token = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(token, u.getIntValue("id"));
        Msg m = new Msg(message, userOld(u));
        m.setCookie = "app-token=" + token + "; Path=/; HttpOnly";
        return m;
    }

    private void account() {
        on("POST", "v1/applet/owner/login", false, r -> {
            JSONObject u = st.userByPhone(r.s("username", ""));
            need(!r.s("username", "").isEmpty() && !r.s("password", "").isEmpty(), "请输入手机号和密码");
            need(u != null && u.getString("password").equals(r.s("password")), "手机号或密码错误");
            return session(u, "登录成功");
        });
        on("POST", "v1/applet/owner", false, r -> {
            String phone = r.s("username", ""), pwd = r.s("password", "");
            need(phone.matches("1\\d{10}"), "请输入正确的手机号");
            need(pwd.length() >= 6, "密码长度不能少于6位");
            need(st.userByPhone(phone) == null, "该手机号已注册");
            return session(st.addUser(phone, pwd), "注册成功");
        });
        on("POST", "v1/applet/owner/identification", true, r -> {
            String vin = r.s("vin", "").toUpperCase(), name = r.s("name", ""), idCode = r.s("idCode", "");
            need(vin.length() == 17, "请输入17位车架号");
            need(!name.isEmpty(), "请输入姓名");
            need(idCode.matches("\\d{17}[\\dXx]"), "身份证号格式错误");
            JSONObject v = st.vehicle(vin);
            need(v == null || v.getIntValue("ownerId") == r.user.getIntValue("id") || v.getIntValue("isAuth") == 0, "该车辆已被其他车主认证");
            r.user.put("realName", name);
            r.user.put("idCode", idCode);
            if (v == null) v = st.addVehicle(r.user, vin, "", "纯电动车", "上汽", "F1", 50);
            else st.addVehicle(r.user, vin, null, null, null, null, 0);
            v.put("isAuth", 1);
            v.put("ownerId", r.user.getIntValue("id"));
            v.put("owner", name);
            if (r.user.getString("masterVin") == null) r.user.put("masterVin", vin);
            return new Msg("认证成功", null);
        });
        on("GET", "v1/applet/owner/me", true, r -> userOld(r.user));
        on("POST", "api/app/login/self", true, r -> self(r.user));
        on("GET", "api/app/login/getBIUrl", true, r -> {
            need(r.user.getBooleanValue("showBi") && !r.user.getJSONArray("stationNos").isEmpty(), "暂无BI权限");
            return web(r, "h5/#/bi?stations=") + String.join(",", r.user.getJSONArray("stationNos").toJavaList(String.class));
        });
        H logout = r -> {
            if (r.token() != null) st.tokens.remove(r.token());
            return new Msg("退出成功", null);
        };
        on("GET", "api/app/login/logout", false, logout);
        on("GET", "api/mobile/login/logout", false, logout);
        on("GET", "api/app/login/destory", true, r -> {
            int id = r.user.getIntValue("id");
            need(chargeActive(id).isEmpty() && swapActive(id) == null, "您有进行中的订单，暂不能注销");
            st.users.remove(id);
            st.tokens.values().removeIf(v -> v == id);
            for (JSONObject v : st.vehicles) v.getJSONArray("users").remove((Object) id);
            return new Msg("账号已注销", null);
        });
        on("GET", "api/app/login/getUrl", true, r -> web(r, "h5/#/cpBuy?type=") + r.s("type", "2") + "&phone=" + r.user.getString("phone"));
        on("POST", "api/app/login/point/data", false, r -> {
            JSONObject rec = copy(r.body);
            rec.put("time", fmt(new Date()));
            st.telemetry.add(rec);
            return new Msg("ok", null);
        });
        on("POST", "api/app/appCustomer/update", true, r -> {
            for (String k : new String[]{"nickName", "gender", "birthday", "city", "url"})
                if (r.body.containsKey(k)) r.user.put(k, k.equals("gender") ? r.body.getInteger(k) : r.body.getString(k));
            need(!r.user.getString("nickName").trim().isEmpty(), "昵称不能为空");
            return new Msg("保存成功", null);
        });
        on("GET", "api/app/appCustomer/show", true, r -> o("phone", r.user.get("phone"), "nickName", r.user.get("nickName"), "gender", r.user.get("gender"),
                "birthday", r.user.get("birthday"), "city", r.user.get("city"), "url", r.user.get("url")));
        H upload = r -> {
            need(r.file != null && r.file.length > 0, "请选择图片");
            String path = "/upload/avatar_" + r.user.getIntValue("id") + "_" + (++st.seq) + ".jpg";
            st.uploads.put(path, r.file);
            r.user.put("url", path);
            return new Msg("上传成功", path);
        };
        on("POST", "api/app/ftp/uploadImage", true, upload);
        on("POST", "api/mobile/user/uploadPicture", true, upload);
        on("POST", "api/app/encrypt/encrypt", true, r -> {
            String param = r.s("param", "");
            return "data=" + enc(Base64.getEncoder().encodeToString(param.getBytes(StandardCharsets.UTF_8))) + "&type=" + r.s("type", "1");
        });
        on("GET", "api/app/oldInviteNew/showEntranceNew", true, r -> st.inviteEntrance);
        on("GET", "api/app/appCustomerArea/list", false, r -> st.provinces);
        on("GET", "lundear/taxno", false, r -> {
            String kw = r.s("keyword", "");
            JSONArray items = new JSONArray();
            for (JSONObject c : st.companies) if (!kw.isEmpty() && c.getString("name").contains(kw)) items.add(c);
            int size = r.i("pageSize", 10);
            while (items.size() > size) items.remove(items.size() - 1);
            return new Raw(o("code", 0, "desc", "成功", "result", o("total", items.size(), "items", items)));
        });
    }

    // ------------------------------------------------------------------------------------------ stations

    /** What the app sees of a station, for a user (may be null) at the request's latitude/longitude. */
    JSONObject stationView(JSONObject s, Req r, JSONObject user) {
        JSONObject v = copy(s);
        JSONArray bats = (JSONArray) v.remove("batteries");
        JSONArray ports = (JSONArray) v.remove("ports");
        if (r != null) v.put("guideLink", web(r, s.getString("guideLink")));
        if (r != null && r.s("latitude") != null && r.s("longitude") != null)
            v.put("distance", Store.distance(r.d("latitude", 0), r.d("longitude", 0), s.getDoubleValue("latitude"), s.getDoubleValue("longitude")));
        JSONObject veh = r == null ? null : st.vehicle(r.s("vin"));
        int total = bats.size(), avail = 0, availForCar = 0;
        for (Object o : bats) {
            JSONObject b = (JSONObject) o;
            if (batteryAvailable(b)) {
                avail++;
                if (veh == null || supports(veh, b.getString("featureCode"))) availForCar++;
            }
        }
        v.put("batteryCount", total);
        v.put("standbyCount", avail);
        v.put("availBattCount", availForCar);
        v.put("chargeSlotCount", total);
        v.put("isSupportSwap", s.getIntValue("type") == 1 && (veh == null || availForCar > 0 || supportsAny(veh, bats)) ? 1 : 0);
        int queue = 0;
        for (JSONObject so : st.swapOrders)
            if (so.getString("stationNo").equals(s.getString("stationNo")) && so.getIntValue("appOrderStatus") <= 2) queue++;
        v.put("totalQueueCount", queue);
        v.put("totalWaitTime", queue * 5);
        JSONArray quick = new JSONArray(), slow = new JSONArray();
        int qa = 0, sa = 0;
        for (Object o : ports) {
            JSONObject p = (JSONObject) o;
            boolean isQuick = p.getIntValue("portType") == 4;
            (isQuick ? quick : slow).add(o("portNo", p.get("portNo"), "stationNo", s.get("stationNo"), "portStatus", p.get("portStatus"),
                    "ratedPower", p.get("ratedPower"), "ratedVoltageUpper", p.get("ratedVoltageUpper"), "ratedVoltageLower", p.get("ratedVoltageLower"),
                    "nationalStandard", p.get("nationalStandard")));
            if (p.getIntValue("portStatus") == 1) {
                if (isQuick) qa++;
                else sa++;
            }
        }
        v.put("quickTotal", quick.size());
        v.put("quickAvailable", qa);
        v.put("slowTotal", slow.size());
        v.put("slowAvailable", sa);
        v.put("quickPort", quick);
        v.put("slowPort", slow);
        v.put("chargePile", ports.size());
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        BigDecimal[] pr = Store.priceAt(s, hour);
        v.put("elePrice", pr[0]);
        v.put("electricityPrice", pr[0]);
        v.put("servicePrice", pr[1]);
        v.put("price", pr[0].add(pr[1]));
        JSONObject period = (JSONObject) Store.periods(s).get(hour < 8 ? 0 : hour < 22 ? 1 : 2);
        v.put("periodStart", period.get("periodStart"));
        v.put("periodEnd", period.get("periodEnd"));
        v.put("isCollected", user != null && user.getJSONArray("favs").contains(s.getIntValue("id")) ? 1 : 0);
        return v;
    }

    static boolean batteryAvailable(JSONObject b) {
        return b.getIntValue("soc") >= 90 && !b.getBooleanValue("reserved") && !b.getBooleanValue("disabled");
    }

    static boolean supports(JSONObject veh, String featureCode) {
        return ("," + veh.getString("cttSupportModels") + ",").contains("," + featureCode + ",");
    }

    static boolean supportsAny(JSONObject veh, JSONArray bats) {
        for (Object o : bats) if (supports(veh, ((JSONObject) o).getString("featureCode"))) return true;
        return false;
    }

    JSONObject stationOr(Req r) throws Fail {
        JSONObject s = st.station(r.s("stationNo", ""));
        need(s != null, "站点不存在");
        return s;
    }

    private List<JSONObject> sortedViews(Req r, java.util.function.Predicate<JSONObject> keep) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : st.stations) if (keep.test(s)) out.add(stationView(s, r, r.user));
        out.sort(Comparator.comparingInt(v -> v.getIntValue("distance")));
        return out;
    }

    private void stations() {
        on("GET", "api/app/station/list", false, r -> {
            int radius = r.i("radius", 10000);
            return sortedViews(r, s -> r.s("latitude") == null || Store.distance(r.d("latitude", 0), r.d("longitude", 0),
                    s.getDoubleValue("latitude"), s.getDoubleValue("longitude")) <= radius);
        });
        on("GET", "api/app/station/filterStation", false, r -> {
            int scope = r.i("scope", 10000);
            int radius = scope <= 100 ? scope * 1000 : scope;
            String types = r.s("chargeType", ""), park = r.s("inParkingLot", ""), order = r.s("supportOrder", ""), conn = r.s("connectorType", "");
            String models = r.s("batteryModel", "");
            return sortedViews(r, s -> {
                if (r.s("latitude") != null && Store.distance(r.d("latitude", 0), r.d("longitude", 0), s.getDoubleValue("latitude"), s.getDoubleValue("longitude")) > radius)
                    return false;
                if (!types.isEmpty() && !("," + types + ",").contains("," + s.getIntValue("type") + ",")) return false;
                if (!park.isEmpty() && s.getIntValue("isParking") != (park.equals("1") ? 1 : 0)) return false;
                if (!order.isEmpty() && s.getIntValue("supportOrder") != Integer.parseInt(order)) return false;
                if (!conn.isEmpty()) {
                    boolean any = false;
                    for (Object p : s.getJSONArray("ports"))
                        if (("," + conn + ",").contains("," + (((JSONObject) p).getIntValue("portType") == 4 ? 2 : 1) + ",")) any = true;
                    if (!any) return false;
                }
                if (!models.isEmpty()) {
                    boolean any = false;
                    for (Object b : s.getJSONArray("batteries"))
                        if (("," + models + ",").contains("," + ((JSONObject) b).getString("featureCode") + ",")) any = true;
                    if (!any) return false;
                }
                return true;
            });
        });
        on("GET", "api/app/station/search", false, r -> {
            String no = r.s("stationNo", ""), name = r.s("name", ""), addr = r.s("address", ""), area = r.s("areaName", "");
            List<JSONObject> all = sortedViews(r, s -> (no.isEmpty() || s.getString("stationNo").equalsIgnoreCase(no))
                    && (name.isEmpty() && addr.isEmpty() || s.getString("stationName").contains(name.isEmpty() ? addr : name) || s.getString("address").contains(addr.isEmpty() ? name : addr))
                    && (area.isEmpty() || s.getString("address").contains(area) || s.getString("stationName").contains(area)));
            return r.s("page") == null ? o("content", all, "totalElements", all.size()) : page(all, r);
        });
        on("GET", "api/app/station/detail", false, r -> stationView(stationOr(r), r, r.user));
        on("GET", "api/app/station/chargeStationDetail", false, r -> stationView(stationOr(r), r, r.user));
        on("GET", "api/app/pile/pileInfo", false, r -> stationView(stationOr(r), r, r.user));
        on("GET", "api/app/station/battery", false, r -> batteryGroups(stationOr(r), null));
        on("GET", "api/app/station/flexBattery", false, r -> {
            JSONObject s = stationOr(r), veh = st.vehicle(r.s("vin"));
            JSONObject dto = veh == null ? null : o("dodEnergy", veh.get("dodEnergy"), "featureCode", veh.getString("cttSupportModels").split(",")[0],
                    "batteryNo", "VB" + veh.getString("vin").substring(11), "ratedEnergy", veh.get("dodEnergy"), "type", 1);
            return o("flexibleModelList", batteryGroups(s, veh), "optBatteryDTO", dto);
        });
        on("GET", "api/app/station/bizModels", false, r -> {
            JSONArray a = new JSONArray();
            for (JSONObject m : st.models.values()) a.add(o("batteryModel", m.get("batteryModel"), "product", m.get("product"), "featureCode", m.get("featureCode")));
            return a;
        });
        on("GET", "api/app/station/stationPrice", false, r -> prices(stationOr(r)));
        on("POST", "api/app/station/collect", true, r -> {
            JSONObject s = st.stationById(r.i("stationId", -1));
            need(s != null, "站点不存在");
            need(!r.user.getJSONArray("favs").contains(s.getIntValue("id")), "已收藏该站点");
            r.user.getJSONArray("favs").add(s.getIntValue("id"));
            return new Msg("收藏成功", null);
        });
        on("DELETE", "api/app/station/remove", true, r -> {
            int n = 0;
            for (String id : r.s("stationIds", "").split(","))
                if (!id.trim().isEmpty() && r.user.getJSONArray("favs").remove((Object) Integer.parseInt(id.trim()))) n++;
            need(n > 0, "未收藏该站点");
            return new Msg("取消收藏成功", null);
        });
        on("GET", "api/app/station/listCollect", true, r -> {
            List<JSONObject> all = sortedViews(r, s -> r.user.getJSONArray("favs").contains(s.getIntValue("id")));
            return page(all, r);
        });
        on("GET", "api/app/port/port", true, r -> {
            JSONObject[] sp = st.port(r.s("portNo", ""));
            need(sp != null, "未找到该充电枪，请核对枪号");
            JSONObject g = sp[1];
            return o("portNo", g.get("portNo"), "portName", g.get("portName"), "pileNo", g.get("pileNo"), "portStatus", g.get("portStatus"),
                    "portType", g.get("portType"), "ratedPower", g.get("ratedPower"), "stationNo", sp[0].get("stationNo"), "stationName", sp[0].get("stationName"));
        });
    }

    JSONObject prices(JSONObject s) {
        JSONArray all = Store.periods(s);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return o("currentPrice", all.get(hour < 8 ? 0 : hour < 22 ? 1 : 2), "allPrices", all, "supportPrepay", s.getBooleanValue("supportPrepay"));
    }

    JSONArray batteryGroups(JSONObject s, JSONObject veh) {
        JSONArray out = new JSONArray();
        for (JSONObject m : st.models.values()) {
            JSONArray details = new JSONArray();
            int count = 0;
            for (Object o : s.getJSONArray("batteries")) {
                JSONObject b = (JSONObject) o;
                if (!b.getString("featureCode").equals(m.getString("featureCode"))) continue;
                boolean ok = batteryAvailable(b);
                if (ok) count++;
                details.add(o("batteryNo", b.get("batteryNo"), "featureCode", b.get("featureCode"), "soc", b.get("soc"), "chargeStatus", b.get("chargeStatus"),
                        "leftChargeTime", b.get("leftChargeTime"), "available", ok, "availableRegardlessOfSoc", !b.getBooleanValue("reserved") && !b.getBooleanValue("disabled"),
                        "socMeet", b.getIntValue("soc") >= 90, "support", veh == null || supports(veh, m.getString("featureCode"))));
            }
            if (details.isEmpty()) continue;
            out.add(o("productName", m.get("productName"), "featureCode", m.get("featureCode"), "energy", m.get("energy"), "count", count,
                    "total", details.size(), "flexible", true, "batteryDetailList", details));
        }
        return out;
    }

    // ------------------------------------------------------------------------------------------ messages, notices, version

    private void messages() {
        on("GET", "api/app/appPush/unreadMsg", true, r -> {
            int type = r.i("msgType", 1);
            JSONObject last = null;
            for (JSONObject m : st.messages)
                if (m.getIntValue("customerId") == r.user.getIntValue("id") && m.getIntValue("msgType") == type) last = m;
            return last;
        });
        on("POST", "api/app/appPush/changeState", true, r -> {
            int type = r.i("msgType", -1), n = 0;
            for (JSONObject m : st.messages)
                if (m.getIntValue("customerId") == r.user.getIntValue("id") && (type < 0 || m.getIntValue("msgType") == type) && m.getIntValue("isRead") == 0) {
                    m.put("isRead", 1);
                    n++;
                }
            return new Msg("已读" + n + "条", null);
        });
        on("GET", "api/app/appPush/unreadCount", true, r -> {
            int type = r.i("msgType", -1);
            Map<Integer, Integer> counts = new java.util.TreeMap<>();
            for (JSONObject m : st.messages)
                if (m.getIntValue("customerId") == r.user.getIntValue("id") && m.getIntValue("isRead") == 0 && (type < 0 || m.getIntValue("msgType") == type))
                    counts.merge(m.getIntValue("msgType"), 1, Integer::sum);
            JSONArray a = new JSONArray();
            counts.forEach((k, v) -> a.add(o("msgType", k, "unreadNum", v)));
            return a;
        });
        on("GET", "api/app/appPush/msgPage", true, r -> {
            int type = r.i("msgType", -1);
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject m : st.messages)
                if (m.getIntValue("customerId") == r.user.getIntValue("id") && (type < 0 || m.getIntValue("msgType") == type)) all.add(0, m);
            return page(all, r);
        });
        on("GET", "api/app/station/getSwapNews", false, r -> st.notice);
        on("GET", "api/app/activity/bannerPage", false, r -> {
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject b : st.banners) {
                JSONObject x = copy(b);
                x.put("linkAddress", web(r, b.getString("linkAddress")));
                all.add(x);
            }
            return page(all, r);
        });
        on("POST", "api/app/appVersion/findTopOne", false, r -> {
            JSONObject cur = o("version", st.version, "forceUpdate", st.forceUpdate ? 1 : 0, "remindRate", st.remindRate, "market", "huawei,xiaomi,oppo,vivo",
                    "updateContent", "1. 优化换电下单流程\n2. 修复已知问题", "platform", r.i("platform", 2));
            return o("currentVersion", cur, "currentForceUpdateVersion", st.forceUpdate ? cur : o("version", "0.0.0", "forceUpdate", 1, "remindRate", 4,
                    "market", "", "updateContent", ""));
        });
    }

    // ------------------------------------------------------------------------------------------ swap orders

    JSONObject swapActive(int uid) {
        for (JSONObject o : st.swapOrders)
            if (o.getIntValue("customerIdInt") == uid && o.getIntValue("appOrderStatus") <= 2) return o;
        return null;
    }

    private JSONObject swapUnpaid(int uid) {
        for (JSONObject o : st.swapOrders)
            if (o.getIntValue("customerIdInt") == uid && o.getIntValue("appOrderStatus") == 3) return o;
        return null;
    }

    JSONObject swapOrder(Req r) throws Fail {
        JSONObject o = st.find(st.swapOrders, "orderNo", r.s("orderNo", ""));
        need(o != null && (o.getIntValue("customerIdInt") == r.user.getIntValue("id") || r.user.getJSONArray("stationNos").contains(o.getString("stationNo"))), "订单不存在");
        return o;
    }

    private JSONObject effect(JSONObject u, String vin) {
        int kwh = 0;
        for (JSONObject c : st.cards)
            if (c.getString("vin").equals(vin) && c.getIntValue("customerId") == u.getIntValue("id") && ApiMore.active(c)) kwh += c.getBigDecimal("remaining").intValue();
        return o("message", kwh > 0 ? "您有可用权益卡，剩余" + kwh + "度可抵扣" : "暂无可用权益卡，可购买电量包享受优惠", "effectCard", kwh > 0, "limitedCard", false,
                "needRenew", false, "nightCard", false, "expectedOrderAmount", bd(40));
    }

    /** Why this user can't book at this station with this car now; null when the order may be placed. */
    private JSONObject check(Req r) {
        int uid = r.user.getIntValue("id");
        JSONObject unpaid = swapUnpaid(uid);
        if (unpaid != null) return o("failReason", 2, "failMessage", "您有未支付的换电订单，请先支付", "orderNo", unpaid.get("orderNo"));
        if (swapActive(uid) != null) return o("failReason", 1, "failMessage", "您已有进行中的换电订单");
        JSONObject s = st.station(r.s("stationNo", "")), v = st.vehicle(r.s("vin", ""));
        if (s == null || s.getIntValue("type") != 1) return o("failReason", 1, "failMessage", "站点不存在");
        int status = s.getIntValue("status");
        if (status == 3 || status == 6) return o("failReason", 1, "failMessage", status == 3 ? "站点建设中，暂不支持下单" : "站点规划中，暂不支持下单");
        if (status != 0 && status != 7) return o("failReason", 1, "failMessage", "站点暂停营业，暂不支持下单");
        if (v == null || !v.getJSONArray("users").contains(uid)) return o("failReason", 1, "failMessage", "请先绑定车辆");
        if (v.getIntValue("isAuth") == 0) return o("failReason", 1, "failMessage", "车辆未认证，请先认证");
        if (pickBattery(s, v, r.s("targetFeatureCode")) == null) return o("failReason", 1, "failMessage", "该站点暂无适配您车辆的可用电池");
        return null;
    }

    private JSONObject pickBattery(JSONObject s, JSONObject v, String feature) {
        JSONObject best = null;
        for (Object o : s.getJSONArray("batteries")) {
            JSONObject b = (JSONObject) o;
            if (!batteryAvailable(b) || !supports(v, b.getString("featureCode"))) continue;
            if (feature != null && !feature.isEmpty() && !feature.equals(b.getString("featureCode"))) continue;
            if (best == null || b.getIntValue("soc") > best.getIntValue("soc")) best = b;
        }
        return best;
    }

    /** One step of the station's work, taken each time the app polls the order status. */
    private void advance(JSONObject o) {
        int app = o.getIntValue("appOrderStatus");
        if (app > 2) return;
        int stage = o.getIntValue("stage") + 1;
        o.put("stage", stage);
        if (stage == 3) {
            o.put("appOrderStatus", 2);
            o.put("swapStartTime", fmt(new Date()));
        } else if (stage >= 4) {
            JSONObject s = st.station(o.getString("stationNo"));
            JSONObject b = st.find(s.getJSONArray("batteries").toJavaList(JSONObject.class), "batteryNo", o.getString("reserveBatteryNo"));
            int energy = st.models.get(o.getString("featureCode")).getIntValue("energy");
            BigDecimal kwh = bd((o.getIntValue("reserveBatterySoc") - o.getIntValue("originBatterySoc")) / 100.0 * energy);
            BigDecimal ele = o.getBigDecimal("electricityPriceNum"), svc = o.getBigDecimal("servicePriceNum");
            BigDecimal eleFee = kwh.multiply(ele).setScale(2, RoundingMode.HALF_UP), svcFee = kwh.multiply(svc).setScale(2, RoundingMode.HALF_UP);
            BigDecimal amount = eleFee.add(svcFee);
            // the reserved battery leaves with the car; the car's old battery goes into the bin to charge
            JSONArray bats = s.getJSONArray("batteries");
            for (int i = 0; i < bats.size(); i++)
                if (bats.getJSONObject(i).getString("batteryNo").equals(o.getString("reserveBatteryNo"))) {
                    bats.set(i, o("batteryNo", o.getString("originBatteryNo"), "featureCode", o.getString("featureCode"), "soc", o.getIntValue("originBatterySoc"),
                            "chargeStatus", 2, "bin", b == null ? "C0" : b.getString("bin"), "leftChargeTime", 90, "reserved", false, "disabled", false));
                }
            o.put("changeQuantity", kwh);
            o.put("orderAmount", amount);
            o.put("dueKwh", kwh);
            o.put("dueMoney", amount);
            o.put("settleAmount", money(amount));
            o.put("reserveBatterySocSuccess", o.getFloatValue("reserveBatterySoc"));
            o.put("orderFee", o("orderAmount", money(amount), "chargeFee", money(eleFee), "serviceFee", money(svcFee), "discountAmount", "0.00",
                    "chargeAmount", money(kwh), "actualPayAmount", money(amount)));
            o.put("swapEndTime", fmt(new Date()));
            o.put("appOrderStatus", amount.signum() == 0 ? 4 : 3);
            o.put("status", 0);
            JSONObject u = st.users.get(o.getIntValue("customerIdInt"));
            if (u != null) st.message(u, 1, "换电完成", "您的车辆" + o.getString("plate") + "已完成换电，本次换电" + money(kwh) + "度，费用" + money(amount) + "元。", o.getString("orderNo"));
        }
    }

    /** The order with its swap timeline (orderStatus: VEHICLE_ARRIVAL, BATTERY_SWAP steps, COMPLETE_SWAP), as the operator's order detail reads it. */
    static JSONObject withTimeline(JSONObject o) {
        JSONObject x = copy(o);
        int app = o.getIntValue("appOrderStatus");
        String t = o.getString("createTime"), end = o.getString("swapEndTime") != null ? o.getString("swapEndTime") : o.getString("payTime") != null ? o.getString("payTime") : t;
        JSONArray steps = new JSONArray();
        if (app >= 2 && app <= 4) {
            JSONArray swap = new JSONArray();
            for (String k : new String[]{"INIT", "PREPARING", "READY", "INSTALLING", "COMPLETE"}) swap.add(o("statusOfSwap", k, "date", t));
            if (app >= 3) swap.add(o("statusOfSwap", "SUCCESS", "date", end));
            steps.add(o("orderStatus", "VEHICLE_ARRIVAL", "arrivalTime", t, "wifiLinkTime", t));
            steps.add(o("orderStatus", "BATTERY_SWAP", "swapStartTime", t, "swapStatuses", swap));
            if (app >= 3) steps.add(o("orderStatus", "COMPLETE_SWAP", "dateOfComplete", end));
        }
        x.put("orderStatus", steps);
        return x;
    }

    static JSONObject orderStatusOf(JSONObject o) {
        int app = o.getIntValue("appOrderStatus"), stage = o.getIntValue("stage");
        if (app == 5) return o("orderStatus", 0, "swapStatus", 0, "queueNum", 0, "waitCount", 0, "waitMinutes", 0, "carsInline", new JSONArray());
        if (app >= 3) return o("orderStatus", 3, "swapStatus", 1, "queueNum", 0, "waitCount", 0, "waitMinutes", 0, "carsInline", new JSONArray());
        if (app == 2) return o("orderStatus", 3, "swapStatus", 4, "queueNum", 0, "waitCount", 0, "waitMinutes", 0, "carsInline", new JSONArray());
        return stage <= 1 ? o("orderStatus", 1, "swapStatus", 0, "queueNum", 0, "waitCount", 0, "waitMinutes", 5, "carsInline", new JSONArray())
                : o("orderStatus", 2, "swapStatus", 0, "queueNum", 1, "waitCount", 1, "waitMinutes", 3,
                "carsInline", arr(o("plate", o.getString("plate"), "queueNum", 1)));
    }

    private void swapOrders() {
        on("POST", "api/app/order/preCheckEffect", true, r -> effect(r.user, r.s("vin", "")));
        on("POST", "api/app/order/preCheck", true, r -> {
            JSONObject c = check(r);
            return c == null ? o("failReason", null, "failMessage", null, "orderNo", null, "pass", true) : c;
        });
        on("POST", "api/app/order/add", true, r -> {
            JSONObject c = check(r);
            need(c == null, c == null ? "" : c.getString("failMessage"));
            JSONObject s = st.station(r.s("stationNo")), v = st.vehicle(r.s("vin"));
            JSONObject b = pickBattery(s, v, r.s("targetFeatureCode"));
            b.put("reserved", true);
            JSONObject m = st.models.get(b.getString("featureCode"));
            BigDecimal[] pr = Store.priceAt(s, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
            int uid = r.user.getIntValue("id");
            int originSoc = 15 + (st.seq % 20);
            JSONObject o = o("id", ++st.seq, "orderNo", st.no("HD"), "orderType", 1, "appOrderStatus", 1, "status", 2, "stage", 0,
                    "stationNo", s.get("stationNo"), "stationName", s.get("stationName"), "vin", v.get("vin"), "plate", v.get("plate"),
                    "carBrand", v.getString("carBrand"), "vehicleModel", v.get("vehicleType"), "customerId", String.valueOf(uid), "customerIdInt", uid,
                    "customerName", r.user.get("nickName"), "customerPhone", r.user.get("phone"), "orderAccount", r.user.get("phone"),
                    "createTime", fmt(new Date()), "featureCode", b.get("featureCode"), "batteryModel", m.get("batteryModel"), "ratedEnergy", m.get("energy"),
                    "batteryModelVO", o("productName", m.get("productName"), "featureCode", m.get("featureCode"), "energy", m.get("energy"), "count", 1, "total", 1),
                    "reserveBatteryNo", b.get("batteryNo"), "reserveBatterySoc", b.getIntValue("soc"), "originBatteryNo", "VB" + v.getString("vin").substring(11) + st.seq,
                    "originBatterySoc", originSoc, "electricityPrice", pr[0].toPlainString(), "servicePrice", pr[1].toPlainString(),
                    "electricityPriceNum", pr[0], "servicePriceNum", pr[1], "source", 1, "payStatus", 0, "evaluateStatus", 0, "invoiceStatus", 0,
                    "orderAmount", bd(0), "discountFee", bd(0), "payments", new JSONArray(), "interfaceNo", "", "updateSoftware", 0,
                    "expectedOrderAmount", bd((b.getIntValue("soc") - originSoc) / 100.0 * m.getIntValue("energy")).multiply(pr[0].add(pr[1])).setScale(2, RoundingMode.HALF_UP),
                    "appCheckCardMsg", effect(r.user, v.getString("vin")), "orderValidMinute", s.get("orderValidMinute"));
            st.swapOrders.add(o);
            st.message(r.user, 1, "下单成功", "您已在" + s.getString("stationName") + "预约换电，请在" + s.getIntValue("orderValidMinute") + "分钟内到站。", o.getString("orderNo"));
            return new Msg("下单成功", o);
        });
        on("GET", "api/app/order/detail", true, r -> withTimeline(swapOrder(r)));
        on("GET", "api/app/order/status", true, r -> {
            JSONObject o = swapOrder(r);
            advance(o);
            return orderStatusOf(o);
        });
        on("GET", "api/app/order/processingOrder", true, r -> swapActive(r.user.getIntValue("id")));
        on("DELETE", "api/app/order/cancel", true, r -> {
            JSONObject o = swapOrder(r);
            need(o.getIntValue("appOrderStatus") <= 2, "订单当前状态不可取消");
            o.put("appOrderStatus", 5);
            o.put("status", 5);
            o.put("cancelType", 1);
            o.put("cancelTime", fmt(new Date()));
            JSONObject s = st.station(o.getString("stationNo"));
            for (Object b : s.getJSONArray("batteries"))
                if (((JSONObject) b).getString("batteryNo").equals(o.getString("reserveBatteryNo"))) ((JSONObject) b).put("reserved", false);
            return new Msg("订单已取消", null);
        });
        on("GET", "api/app/order/list", true, r -> {
            String status = r.s("orderStatus", "");
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject o : st.swapOrders)
                if (o.getIntValue("customerIdInt") == r.user.getIntValue("id") && (status.isEmpty() || ("," + status + ",").contains("," + o.getIntValue("appOrderStatus") + ",")))
                    all.add(0, o);
            return page(all, r);
        });
    }

    // ------------------------------------------------------------------------------------------ charging

    List<JSONObject> chargeActive(int uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : st.chargeOrders)
            if (o.getIntValue("customerIdInt") == uid && o.getIntValue("appOrderStatus") < 3 && o.getLongValue("startMillis") > 0) out.add(o);
        return out;
    }

    JSONObject chargeOrder(Req r) throws Fail {
        JSONObject o = st.find(st.chargeOrders, "orderNo", r.s("orderNo", ""));
        need(o != null && (o.getIntValue("customerIdInt") == r.user.getIntValue("id") || r.user.getJSONArray("stationNos").contains(o.getString("stationNo"))), "充电订单不存在");
        progress(o);
        return o;
    }

    /** Energy so far: the gun's rated power, one simulated minute per real second, until the battery is full. */
    private void progress(JSONObject o) {
        if (o.getIntValue("appOrderStatus") >= 3 || o.getLongValue("startMillis") == 0) return;
        double secs = (System.currentTimeMillis() - o.getLongValue("startMillis")) / 1000.0;
        double cap = 60, kwh = Math.min(o.getIntValue("ratedPower") * secs / 60, cap * (100 - o.getFloatValue("startSoc")) / 100);
        fees(o, kwh);
        o.put("endSoc", (float) Math.min(100, o.getFloatValue("startSoc") + kwh / cap * 100));
        if (o.getFloatValue("endSoc") >= 100) finish(o, "充满自停");
    }

    private void fees(JSONObject o, double kwh) {
        BigDecimal k = bd(kwh), ele = new BigDecimal(o.getString("elePriceStr")), svc = new BigDecimal(o.getString("servicePriceStr"));
        BigDecimal eleFee = k.multiply(ele).setScale(2, RoundingMode.HALF_UP), svcFee = k.multiply(svc).setScale(2, RoundingMode.HALF_UP);
        BigDecimal amount = eleFee.add(svcFee);
        o.put("chargeAmount", money(k));
        o.put("changeQuantity", k);
        o.put("eleFee", money(eleFee));
        o.put("serviceFee", money(svcFee));
        o.put("orderAmount", amount);
        o.put("dueMoney", amount);
        o.put("settleAmount", money(amount));
        o.put("payAmount", money(amount));
        o.put("discountAmount", "0.00");
        o.put("orderFee", o("orderAmount", money(amount), "chargeFee", money(eleFee), "serviceFee", money(svcFee), "discountAmount", "0.00",
                "chargeAmount", money(k), "actualPayAmount", money(amount)));
    }

    private void finish(JSONObject o, String why) {
        o.put("orderEndTime", fmt(new Date()));
        BigDecimal amount = o.getBigDecimal("orderAmount");
        o.put("appOrderStatus", amount.signum() == 0 ? 5 : 4);
        o.put("status", o.getIntValue("appOrderStatus"));
        JSONObject[] sp = st.port(o.getString("interfaceNo"));
        if (sp != null) sp[1].put("portStatus", 1);
        JSONObject u = st.users.get(o.getIntValue("customerIdInt"));
        if (u != null) st.message(u, 4, "充电结束", why + "，本次充电" + o.getString("chargeAmount") + "度，费用" + money(amount) + "元。", o.getString("orderNo"));
    }

    private JSONObject newChargeOrder(Req r, JSONObject[] sp, int mode) {
        JSONObject s = sp[0], g = sp[1];
        int uid = r.user.getIntValue("id");
        BigDecimal[] pr = Store.priceAt(s, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        JSONObject veh = null;
        for (JSONObject v : st.vehicles) if (v.getJSONArray("users").contains(uid) && v.getString("vin").equals(r.user.getString("masterVin"))) veh = v;
        String plate = r.s("plate", veh == null ? "" : veh.getString("plate"));
        JSONObject o = o("id", ++st.seq, "orderNo", st.no("CD"), "orderType", 2, "orderMode", mode, "appOrderStatus", mode == 1 ? 0 : 1, "status", 1,
                "stationNo", s.get("stationNo"), "stationName", s.get("stationName"), "pileNo", g.get("pileNo"), "interfaceNo", g.get("portNo"),
                "connectorId", g.get("portNo"), "plate", plate, "vin", r.s("vin", veh == null ? "" : veh.getString("vin")), "customerId", String.valueOf(uid),
                "customerIdInt", uid, "customerName", r.user.get("nickName"), "customerPhone", r.user.get("phone"), "orderAccount", r.user.get("phone"),
                "createTime", fmt(new Date()), "ratedPower", g.getIntValue("ratedPower"), "chargeType", 2, "startSoc", 30f, "endSoc", 30f,
                "elePriceStr", pr[0].toPlainString(), "servicePriceStr", pr[1].toPlainString(), "startMillis", 0L, "payStatus", 0,
                "evaluateStatus", 0, "invoiceStatus", 0, "refundStatus", 0, "refundAmount", bd(0), "prepayAmount", bd(0), "source", 1);
        fees(o, 0);
        st.chargeOrders.add(o);
        return o;
    }

    private void startOn(JSONObject o, JSONObject[] sp) {
        o.put("appOrderStatus", 2);
        o.put("startMillis", System.currentTimeMillis());
        o.put("orderStartTime", fmt(new Date()));
        sp[1].put("portStatus", 3);
        sp[1].remove("unlockedBy");
    }

    private void charging() {
        on("POST", "api/app/chgOrder/unlock", true, r -> {
            JSONObject[] sp = st.port(r.s("portId", ""));
            need(sp != null, "未识别的充电枪二维码");
            int status = sp[1].getIntValue("portStatus");
            need(status != 0, "充电枪离线，请更换充电枪");
            need(status == 1 || status == 2 && r.user.getIntValue("id") == sp[1].getIntValue("unlockedBy"), "充电枪正在使用中");
            need(chargeActive(r.user.getIntValue("id")).isEmpty(), "您有正在进行的充电订单");
            sp[1].put("portStatus", 2);
            sp[1].put("unlockedBy", r.user.getIntValue("id"));
            return new Msg("解锁成功", sp[1].getString("portNo"));
        });
        on("POST", "api/app/chgOrder/portPrice", true, r -> {
            JSONObject[] sp = st.port(r.s("portId", ""));
            need(sp != null, "未找到该充电枪");
            return prices(sp[0]);
        });
        H start = r -> {
            JSONObject[] sp = st.port(r.s("connectorId", r.s("qrCode", "")));
            need(sp != null, "未找到该充电枪");
            int status = sp[1].getIntValue("portStatus");
            need(status == 1 || status == 2 && sp[1].getIntValue("unlockedBy") == r.user.getIntValue("id"), status == 0 ? "充电枪离线" : "充电枪正在使用中");
            need(chargeActive(r.user.getIntValue("id")).isEmpty(), "您有正在进行的充电订单");
            JSONObject unpaid = null;
            for (JSONObject o : st.chargeOrders) if (o.getIntValue("customerIdInt") == r.user.getIntValue("id") && o.getIntValue("appOrderStatus") == 4) unpaid = o;
            need(unpaid == null, "您有未支付的充电订单，请先支付");
            JSONObject o = newChargeOrder(r, sp, 0);
            startOn(o, sp);
            return new Msg("启动充电成功", o);
        };
        on("POST", "api/app/chgOrder/startCharge", true, start);
        on("POST", "api/app/chgOrder/chargeStatus", true, r -> {
            JSONObject o = chargeOrder(r);
            int app = o.getIntValue("appOrderStatus");
            return o("StartChargeSeqStat", app == 0 ? 1 : app < 3 ? 2 : 4, "StartTime", o.get("orderStartTime"), "EndTime", o.get("orderEndTime"),
                    "Soc", o.getFloatValue("endSoc"), "TotalPower", o.getString("chargeAmount"), "TotalMoney", money(o.getBigDecimal("orderAmount")),
                    "ChargeDetails", arr(o("DetailStartTime", o.get("orderStartTime"), "DetailEndTime", o.get("orderEndTime") == null ? fmt(new Date()) : o.get("orderEndTime"),
                            "ElecPrice", o.get("elePriceStr"), "SevicePrice", o.get("servicePriceStr"))));
        });
        on("POST", "api/app/chgOrder/stopCharge", true, r -> {
            JSONObject o = chargeOrder(r);
            need(o.getIntValue("appOrderStatus") >= 1 && o.getIntValue("appOrderStatus") < 3, "订单已结束");
            finish(o, "已停止充电");
            return new Msg("已停止充电", null);
        });
        on("POST", "api/app/chgOrder/processingOrder", true, r -> {
            List<JSONObject> a = chargeActive(r.user.getIntValue("id"));
            for (JSONObject o : a) progress(o);
            return chargeActive(r.user.getIntValue("id"));
        });
        on("GET", "api/app/chgOrder/detail", true, r -> chargeOrder(r));
        on("POST", "api/app/chgOrder/chargeOrderFee", true, r -> {
            JSONObject o = chargeOrder(r);
            return arr(o("periodStart", o.getString("orderStartTime") == null ? "" : o.getString("orderStartTime"),
                    "periodEnd", o.getString("orderEndTime") == null ? fmt(new Date()) : o.getString("orderEndTime"),
                    "eleFee", o.get("eleFee"), "serviceFee", o.get("serviceFee"), "elePrice", o.get("elePriceStr"), "servicePrice", o.get("servicePriceStr")));
        });
        on("GET", "api/app/chgOrder/page", true, r -> {
            String f = r.s("orderStatus", "");
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject o : st.chargeOrders) {
                if (o.getIntValue("customerIdInt") != r.user.getIntValue("id") || o.getIntValue("appOrderStatus") == 0) continue;
                progress(o);
                int a = o.getIntValue("appOrderStatus");
                if (f.equals("1") && a != 4 || f.equals("3") && a != 5) continue;
                all.add(0, o);
            }
            return page(all, r);
        });
        on("POST", "api/app/chgOrder/prepayStartCharge", true, r -> {
            JSONObject[] sp = st.port(r.s("connectorId", ""));
            need(sp != null, "未找到该充电枪");
            need(sp[0].getBooleanValue("supportPrepay"), "该站点不支持预付费充电");
            need(chargeActive(r.user.getIntValue("id")).isEmpty(), "您有正在进行的充电订单");
            BigDecimal amount = new BigDecimal(r.s("payAmount", "0"));
            need(amount.signum() > 0, "请输入预付金额");
            int payType = r.i("payType", 2);
            need(payType == 1 || payType == 2, "不支持的支付方式");
            JSONObject o = newChargeOrder(r, sp, 1);
            o.put("prepayAmount", amount);
            o.put("prepayPaid", false);
            return payParams(payType, o.getString("orderNo"), amount);
        });
        on("GET", "api/app/chgOrder/queryOrderPayResult", true, r -> {
            JSONObject o = st.find(st.chargeOrders, "orderNo", r.s("orderNo", ""));
            need(o != null && o.getIntValue("customerIdInt") == r.user.getIntValue("id"), "订单不存在");
            return o.getBooleanValue("prepayPaid") ? "true" : "false";
        });
    }

    // ------------------------------------------------------------------------------------------ payment

    /** The order a payment is for: swap (1), charge (2) or a purchase (3 power pack, 5 card pack, 6 upgrade). */
    JSONObject payable(Req r, JSONObject entry) throws Fail {
        String no = entry.getString("orderNo");
        JSONObject o = st.find(st.swapOrders, "orderNo", no);
        if (o == null) o = st.find(st.chargeOrders, "orderNo", no);
        if (o == null) o = st.find(st.purchases, "orderNo", no);
        need(o != null && o.getIntValue("customerIdInt") == r.user.getIntValue("id"), "订单不存在");
        progress(o);
        return o;
    }

    private static int cardTypeFor(int payType) {
        return payType == 4 ? 1 : payType == 5 ? 2 : payType == 6 ? 3 : payType == 7 ? 4 : payType == 9 ? 6 : payType == 8 ? 8 : -1;
    }

    private JSONObject cardFor(Req r, JSONObject order, int payType, String cardNo) {
        for (JSONObject c : st.cards)
            if (c.getIntValue("customerId") == r.user.getIntValue("id") && c.getString("vin").equals(order.getString("vin")) && ApiMore.active(c)
                    && (cardNo != null && !cardNo.isEmpty() ? c.getString("cardNo").equals(cardNo) : c.getIntValue("type") == cardTypeFor(payType)))
                return c;
        return null;
    }

    private void settled(JSONObject o, String payTypeName, int payType) {
        o.put("dueMoney", bd(0));
        o.put("settleAmount", "0.00");
        o.put("payTime", fmt(new Date()));
        o.put("payStatus", 1);
        o.put("payType", payType);
        o.put("payWay", payType);
        if (o.containsKey("swapEndTime") || o.getIntValue("orderType") == 1) {
            o.put("appOrderStatus", 4);
            o.put("status", 0);
        } else if (o.getIntValue("orderType") == 2) {
            o.put("appOrderStatus", 5);
            o.put("status", 5);
        } else {
            ApiMore.purchaseDone(this, o);
        }
        o.put("payment", o("payChannel", payType == 1 || payType == 2 ? payType : null, "payType", payType, "payTypeName", payTypeName, "elecCardCount", o.get("cardKwh")));
    }

    /** Settles card and coupon parts of one order; returns the pay parameters for the online part or null. */
    Object pay(Req r, List<JSONObject> entries, List<JSONObject> purchaseInfos) throws Fail {
        JSONObject order = null, online = null;
        List<Object[]> cardParts = new ArrayList<>();
        BigDecimal cardMoney = bd(0), cardKwh = bd(0);
        for (JSONObject e : entries) {
            order = payable(r, e);
            int pt = Integer.parseInt(e.getString("payType"));
            if (pt == 1 || pt == 2) {
                online = e;
            } else if (pt == 8) {
                // paid with a pack bought in the same payment: it settles only once that purchase is paid
                continue;
            } else {
                need(order.getIntValue("orderType") != 3 && order.getIntValue("orderType") >= 1 && order.getIntValue("orderType") <= 2, "权益卡不能用于购买权益");
                JSONObject card = cardFor(r, order, pt, e.getString("cardNo"));
                need(card != null, "没有可用的权益卡");
                need(card.getBooleanValue("supportPay"), card.getString("cardName") + "暂不支持支付");
                BigDecimal kwh = e.containsKey("eleAmount") ? new BigDecimal(e.getString("eleAmount")) : order.getBigDecimal("dueKwh") == null ? order.getBigDecimal("changeQuantity") : order.getBigDecimal("dueKwh");
                need(card.getBigDecimal("remaining").compareTo(kwh) >= 0, card.getString("cardName") + "余额不足");
                BigDecimal unit = order.getBigDecimal("orderAmount").divide(order.getBigDecimal("changeQuantity").max(new BigDecimal("0.01")), 6, RoundingMode.HALF_UP);
                cardParts.add(new Object[]{card, kwh, pt});
                cardKwh = cardKwh.add(kwh);
                cardMoney = cardMoney.add(kwh.multiply(unit)).setScale(2, RoundingMode.HALF_UP);
            }
        }
        need(order != null || !purchaseInfos.isEmpty(), "缺少支付信息");
        if (order != null) need(order.getIntValue("appOrderStatus") == 3 || order.getIntValue("appOrderStatus") == 4 && order.getIntValue("orderType") == 2
                || order.getIntValue("orderType") >= 3 && order.getIntValue("payStatus") == 0, "订单当前状态无需支付");
        BigDecimal due = order == null ? bd(0) : order.getBigDecimal("dueMoney").subtract(cardMoney).max(bd(0));
        List<JSONObject> coupons = new ArrayList<>();
        BigDecimal couponMoney = bd(0);
        if (online != null && online.getString("couponCode") != null && !online.getString("couponCode").isEmpty()) {
            for (String code : online.getString("couponCode").split(",")) {  // the app joins several chosen coupons with ","
                JSONObject coupon = st.find(st.coupons, "code", code.trim());
                need(coupon != null && coupon.getIntValue("status") == 0 && coupon.getIntValue("customerId") == r.user.getIntValue("id"), "优惠券不可用");
                coupons.add(coupon);
                couponMoney = couponMoney.add(BigDecimal.valueOf(coupon.getFloatValue("amount")));
            }
            due = due.subtract(couponMoney).max(bd(0)).setScale(2, RoundingMode.HALF_UP);
        }
        for (Object[] p : cardParts) {
            JSONObject card = (JSONObject) p[0];
            BigDecimal kwh = (BigDecimal) p[1];
            card.put("remaining", card.getBigDecimal("remaining").subtract(kwh));
            card.put("cardUseRemain", card.getBigDecimal("remaining").floatValue());
            card.put("canUse", card.getBigDecimal("remaining").signum() > 0);
            st.cardRecords.add(o("cardNo", card.get("cardNo"), "vin", card.get("vin"), "type", 2, "points", kwh.negate(), "orderNo", order.get("orderNo"),
                    "explanation", "换电抵扣" + money(kwh) + "度", "phone", r.user.get("phone"), "createTime", fmt(new Date())));
            order.getJSONArray("payments").add(o("payChannel", null, "payType", p[2], "payTypeName", card.getString("cardName"), "elecCardCount", kwh));
        }
        if (order != null) {
            order.put("cardKwh", cardKwh);
            if (order.getBigDecimal("dueKwh") != null) order.put("dueKwh", order.getBigDecimal("dueKwh").subtract(cardKwh).max(bd(0)));
            order.put("dueMoney", order.getBigDecimal("dueMoney").subtract(cardMoney).max(bd(0)));
            order.put("settleAmount", money(order.getBigDecimal("dueMoney")));
        }
        BigDecimal purchaseDue = bd(0);
        for (JSONObject pi : purchaseInfos) purchaseDue = purchaseDue.add(payable(r, pi).getBigDecimal("dueMoney"));
        if (order != null && due.signum() == 0 && purchaseInfos.isEmpty()) {
            if (!coupons.isEmpty()) {
                for (JSONObject coupon : coupons) coupon.put("status", 1);
                order.put("discountAmount", couponMoney);
            }
            settled(order, cardParts.isEmpty() ? "优惠券" : "权益卡", cardParts.isEmpty() ? 10 : (int) cardParts.get(0)[2]);
            return null;
        }
        need(online != null || !purchaseInfos.isEmpty(), "剩余" + money(due) + "元请选择支付方式");
        int payType = Integer.parseInt(online != null ? online.getString("payType") : purchaseInfos.get(0).getString("payType"));
        need(payType == 1 || payType == 2, "不支持的支付方式");
        String no = order != null ? order.getString("orderNo") : purchaseInfos.get(0).getString("orderNo");
        return payParams(payType, no, due.add(purchaseDue));
    }

    private void payment() {
        on("POST", "api/app/order/pay", true, r -> {
            int payType = r.i("payType", 0);
            JSONObject e = o("orderNo", r.s("orderNo"), "payType", String.valueOf(payType), "couponCode", r.s("couponCode"));
            List<JSONObject> list = new ArrayList<>();
            list.add(e);
            JSONObject order = payable(r, e);
            if (order.getIntValue("orderType") >= 3 && order.getBigDecimal("dueMoney").signum() == 0) {
                settled(order, "无需支付", 0);
                return new Msg("支付成功", "true");
            }
            Object res = pay(r, list, new ArrayList<>());
            if (res == null) return new Msg("支付成功", "true");
            return payType == 2 ? ((JSONObject) res).getString("orderInfo") : res;
        });
        on("POST", "api/app/order/mixPay", true, r -> {
            JSONArray list = r.body.getJSONArray("payList");
            List<JSONObject> entries = list == null ? new ArrayList<>() : list.toJavaList(JSONObject.class);
            List<JSONObject> infos = new ArrayList<>();
            for (String k : new String[]{"newEleCardPayInfo", "purchaseMonthCardPayInfo"})
                if (r.body.getJSONObject(k) != null) infos.add(r.body.getJSONObject(k));
            Object res = pay(r, entries, infos);
            return res == null ? new Msg("支付成功", "true") : res;
        });
    }

    // ------------------------------------------------------------------------------------------ evaluation (GET api/app/appOrderEvaluate/{orderNo})

    Object evaluation(String orderNo) throws Fail {
        JSONObject e = st.find(st.evaluations, "orderNo", orderNo);
        need(e != null, "暂无评价");
        return e;
    }
}
