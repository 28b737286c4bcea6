// Stand-in server part: SMS and WeChat sign-in, sessions and the profile; app config, ads, A/B variants, update checks; faith profile, events and the unpaid payment answers.
package standin.server;

import static standin.server.StandInServer.list;
import static standin.server.StandInServer.map;
import static standin.server.StandInServer.num;
import static standin.server.StandInServer.row;
import static standin.server.StandInServer.same;
import static standin.server.StandInServer.str;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class AccountRoutes {
    /** The tables whose rows belong to a user, and the column that names the user. */
    private static final String[][] OWNED = {{"lines", "userid"}, {"inspirations", "userid"}, {"watchLogs", "userid"},
            {"collects", "owner"}, {"records", "owner"}, {"prayerRecords", "userid"}, {"myPlans", "userId"}, {"sessions", "userId"}};
    private final StandInServer s;

    AccountRoutes(StandInServer server) {
        s = server;
        // sign-in
        s.on("/pub/auth/mobile/code/send", r -> {
            String mobile = mobile(r);
            s.table("sms").removeIf(x -> same(x.get("mobile"), mobile));
            String code = String.valueOf(s.randomDigits(6));
            s.table("sms").add(row("mobile", mobile, "code", code, "sent", r.s("t")));
            // The code is not sent by SMS; it only goes to the server log, unlike a real SMS
            // sign-in service.
            s.log("SMS code for " + mobile + ": " + code);
            return null;
        });
        s.on("/pub/auth/mobile/code", r -> signIn(byMobile(checkCode(r))));
        s.on("/pub/auth/mobile/auto", r -> {
            throw new StandInServer.ApiError(400, "一键登录不可用，请用验证码登录");
        });
        s.on("/pub/login/weixin", r -> {
            // WeChat sign-in normally trades the code with WeChat for the user's openid; here the
            // code itself, prefixed, becomes the account key.
            String wid = "wx-" + r.need("code");
            Map<String, Object> user = s.first("users", "wid", wid);
            if (user == null) {
                user = newUser("", "微信用户");
                user.put("wid", wid);
                user.put("wx", "1");
            }
            return signIn(user);
        });
        s.on("/usr/weixin/bind", r -> {
            String wid = "wx-" + r.need("code");
            Map<String, Object> other = s.first("users", "wid", wid);
            if (other != null && other != r.user) {
                throw new StandInServer.ApiError(400, "该微信已绑定其他账号");
            }
            r.user.put("wid", wid);
            r.user.put("wx", "1");
            return wid;
        });
        s.on("/usr/phone/bind", r -> {
            String mobile = checkCode(r);
            Map<String, Object> weChatUser = s.found(s.first("users", "wid", r.need("wid")), "微信账号");
            Map<String, Object> phoneUser = s.first("users", "mobile", mobile);
            if (phoneUser == null || phoneUser == weChatUser) {
                weChatUser.put("mobile", mobile);
                return signIn(weChatUser);
            }
            // the phone's account takes the WeChat account over
            phoneUser.put("wid", weChatUser.get("wid"));
            phoneUser.put("wx", "1");
            deleteUser(str(weChatUser.get("userId")));
            return signIn(phoneUser);
        });

        // profile
        s.on("/usr/detail", r -> {
            Map<String, Object> u = r.user;
            return row("id", u.get("userId"), "nickname", u.get("nickname"), "times", u.get("times"), "username", u.get("mobile"),
                    "boldNum", s.where("lines", x -> same(x.get("userid"), r.uid())).size(),
                    "insNum", s.where("inspirations", x -> same(x.get("userid"), r.uid())).size(), "sex", u.get("sex"),
                    "pushid", u.get("pushid"), "sys", "android", "isv", u.get("isv"), "vname", u.get("vname"),
                    "sx_time", u.get("sxTime"), "xz_time", u.get("xzTime"));
        });
        s.on("/usr/update", r -> {
            if (r.s("imageid") != null) {
                r.user.put("imageId", r.s("imageid"));
            }
            if (r.s("nickname") != null) {
                r.user.put("nickname", r.s("nickname"));
            }
            return row("nickname", r.user.get("nickname"), "imageId", r.user.get("imageId"));
        });
        s.on("/usr/logout", r -> s.table("sessions").remove(s.first("sessions", "session", r.session)));
        s.on("/usr/delete", r -> {
            deleteUser(r.uid());
            return r.uid();
        });
        s.on("/pub/times/add", r -> {
            s.table("useTimes").add(row("owner", r.owner(), "time", num(r.need("time"))));
            return s.where("useTimes", x -> same(x.get("owner"), r.owner())).stream().mapToLong(x -> num(x.get("time"))).sum();
        });
        s.on("/usr/times/add", r -> {
            r.user.put("times", num(r.user.get("times")) + num(r.need("time")));
            return r.user.get("times");
        });
        s.on("/api/oss/auth", r -> {
            // the object store's upload token, for the session sent as a field
            Map<String, Object> user = s.user(r.need("session"));
            if (user == null) {
                throw new StandInServer.ApiError(StandInServer.NOT_LOGGED_IN, "请先登录");
            }
            // The key, secret and token are built from the session and the clock, not issued by
            // the object store's token service.
            String token = r.s("session") + ":" + System.currentTimeMillis();
            return row("StatusCode", 200, "AccessKeyId", "STS." + user.get("userId"),
                    "AccessKeySecret", Integer.toHexString(token.hashCode()),
                    "SecurityToken", Base64.getEncoder().encodeToString(token.getBytes(StandardCharsets.UTF_8)),
                    "Expiration", Instant.now().plusSeconds(3600).toString());
        });
        s.on("/usr/up/pid", r -> {
            r.user.put("pushid", r.need("pid"));
            return r.s("pid");
        });

        // app config, ads, share settings, A/B variants, deep links
        s.on("/pub/app/config", r -> {
            if (r.s("pid") != null) {
                s.table("devices").add(row("machine", r.s("machine"), "pid", r.s("pid")));
            }
            List<Object> bibles = new ArrayList<>();
            for (Map<String, Object> bible : s.bibles()) {
                if (!Boolean.TRUE.equals(bible.get("audio"))) {
                    bibles.add(ReadingRoutes.biblesBean(s, bible));
                }
            }
            Map<String, Object> config = s.seedMap("config");
            return row("volunteer", config.get("volunteer"), "name", config.get("name"), "qr", config.get("qr"), "needUpdatebibles", bibles);
        });
        s.on("/pub/sina/ad/activate", r -> {
            s.table("activations").add(row("platform", r.s("platform"), "imei", r.s("imei"), "oaid", r.s("oaid")));
            return s.where("activations", x -> same(x.get("imei"), r.s("imei")) && same(x.get("oaid"), r.s("oaid"))).size();
        });
        s.on("/pub/adv/ph/list", r -> s.seedMap("ads"));
        s.on("/pub/a/share/cfg", r -> s.seedMap("share"));
        s.on("/pub/experiments/versions", r -> row("ocrVersionConfig", row("variable", variant("ocrVersionConfig", r.s("machine"))),
                "openAppConfig", row("variable", variant("openAppConfig", r.s("machine"))),
                "splashAdConfig", row("variable", variant("splashAdConfig", r.s("machine")))));
        s.on("/pub/experiment/version/v2", r -> row("experiment_variable", variant(r.need("experimentTag"), r.s("value"))));
        s.on("/pub/app/boot/page/switch", r -> str(s.seedMap("config").get("guide")));
        s.on("/pub/start/banner", r -> {
            List<Object> images = list(s.seed.get("splashImages"));
            return str(images.get((int) (StandInServer.today().toEpochDay() % images.size())));
        });
        s.on("/pub/deferred/deep/link/s", r -> {
            for (Map<String, Object> link : s.seedList("deepLinks")) {
                if (same(link.get("pm"), r.s("pm")) && (link.get("pv") == null || same(link.get("pv"), r.s("pv")))) {
                    return row("deepLink", link.get("deepLink"));
                }
            }
            return null;
        });
        s.on("/pub/deferred/deep/link/ac", r -> {
            s.table("deepLinkHits").add(row("scheme", r.need("scheme"), "pm", r.s("pm"), "pv", r.s("pv"), "csize", r.s("csize")));
            return s.where("deepLinkHits", x -> same(x.get("scheme"), r.s("scheme"))).size();
        });

        // update checks
        s.on("/pub/a/c", r -> {
            Map<String, Object> version = s.seedMap("appVersion");
            return row("needUpdate", newer(r.need("v")) ? "1" : "0", "message", version.get("title"), "apkUrl", apkUrl());
        });
        s.on("/pub/app/version/update", r -> {
            Map<String, Object> version = s.seedMap("appVersion");
            return row("message", row("title", version.get("title"), "version", version.get("name"), "content", version.get("content"),
                    "download", newer(r.need("version")) ? apkUrl() : null));
        });
        s.on("/pub/app/check/upd/v2", r -> {
            Map<String, Object> version = s.seedMap("appVersion");
            if (!newer(r.need("version"))) {
                return null;
            }
            return row("url", apkUrl(), "force", version.get("force"), "title", version.get("title"), "msg", String.join("\n", strings(version.get("content"))),
                    "versionNumber", version.get("name"), "interval", version.get("interval"), "popupPointTime", version.get("popupPointTime"),
                    "continuous", version.get("continuous"), "continuousInterval", version.get("continuousInterval"),
                    "subsequentInterval", version.get("subsequentInterval"));
        });

        // faith profile, events, donations (payments answer unpaid)
        s.on("/usr/update/christ", r -> christ(r, r.uid()));
        s.on("/pub/machine/christ", r -> christ(r, null));
        s.on("/usr/order/cancel", r -> {
            throw new StandInServer.ApiError(402, "订单 " + r.s("oId") + " 未支付");
        });
        s.on("/pub/good/list", r -> s.seedList("goods"));
        StandInServer.Route unpaid = r -> {
            throw new StandInServer.ApiError(402, "未支付：暂不支持在线支付");
        };
        s.on("/usr/pay/sign", unpaid);
        s.on("/usr/pay/cus/sign", unpaid);
        s.on("/usr/activity/bdh/attend/join", r -> {
            r.user.put("event", "joined");
            return r.user.get("event");
        });
        s.on("/usr/activity/bdh/attend/end", r -> {
            if (r.user.get("event") == null) {
                throw new StandInServer.ApiError(400, "还没有参加活动");
            }
            r.user.put("event", "ended");
            return r.user.get("event");
        });
    }

    private static String mobile(StandInServer.Req r) {
        String mobile = r.need("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new StandInServer.ApiError(400, "手机号格式不正确");
        }
        return mobile;
    }

    /** The phone number whose SMS code the request carries; the code is used up. */
    private String checkCode(StandInServer.Req r) {
        String mobile = mobile(r);
        Map<String, Object> sms = s.first("sms", "mobile", mobile);
        if (sms == null || !same(sms.get("code"), r.need("code"))) {
            throw new StandInServer.ApiError(400, "验证码错误");
        }
        s.table("sms").remove(sms);
        return mobile;
    }

    private Map<String, Object> byMobile(String mobile) {
        Map<String, Object> user = s.first("users", "mobile", mobile);
        return user != null ? user : newUser(mobile, "用户" + mobile.substring(7));
    }

    private Map<String, Object> newUser(String mobile, String nickname) {
        boolean verified = list(s.seed.get("verifiedMobiles")).contains(mobile);
        Map<String, Object> user = row("userId", String.valueOf(s.nextId()), "mobile", mobile, "nickname", nickname, "imageId", "",
                "wx", "0", "wid", "", "times", 0L, "isv", verified, "vname", verified ? "认证同工" : "", "sex", 0,
                "xzTime", "", "sxTime", "");
        s.table("users").add(user);
        return user;
    }

    /** A new session for the user, and the user as the app stores it. */
    private Map<String, Object> signIn(Map<String, Object> user) {
        String session = UUID.randomUUID().toString().replace("-", "");
        s.table("sessions").add(row("session", session, "userId", user.get("userId")));
        Map<String, Object> bean = row("session", session);
        for (String key : new String[]{"mobile", "nickname", "userId", "wx", "times", "imageId", "wid", "xzTime", "sxTime", "isv", "vname"}) {
            bean.put(key, user.get(key));
        }
        return bean;
    }

    private void deleteUser(String userId) {
        s.table("users").removeIf(x -> same(x.get("userId"), userId));
        // the groups the user led pass to another member, or end
        for (Map<String, Object> group : s.where("groups", x -> same(x.get("owner"), userId))) {
            List<Map<String, Object>> rest = s.where("myPlans", x -> same(x.get("groupId"), group.get("id")) && !same(x.get("userId"), userId));
            if (rest.isEmpty()) {
                s.table("groups").remove(group);
            } else {
                group.put("owner", rest.get(0).get("userId"));
            }
        }
        for (String[] owned : OWNED) {
            s.table(owned[0]).removeIf(x -> same(x.get(owned[1]), userId));
        }
    }

    private Object christ(StandInServer.Req r, String userId) {
        Map<String, Object> christ = row("owner", userId != null ? userId : r.owner(), "christ", r.need("christ"), "st", r.s("st"), "xt", r.s("xt"));
        s.table("christ").removeIf(x -> same(x.get("owner"), christ.get("owner")));
        s.table("christ").add(christ);
        if (r.user != null) {
            r.user.put("sxTime", r.s("st") == null ? "" : r.s("st"));
            r.user.put("xzTime", r.s("xt") == null ? "" : r.s("xt"));
        }
        return christ;
    }

    /** An experiment's variant for a device: the same device always gets the same one. */
    private String variant(String experiment, String device) {
        Object variants = map(s.seed.get("experiments")).get(experiment);
        if (variants == null) {
            throw new StandInServer.ApiError(404, "实验 " + experiment + " 不存在");
        }
        List<Object> all = list(variants);
        return str(all.get(((device == null ? "" : device).hashCode() & 0x7fffffff) % all.size()));
    }

    private String apkUrl() {
        return MediaRoutes.CDN + "/apk/" + s.seedMap("appVersion").get("apk");
    }

    /** Whether the seed's version is newer than the app's: a name such as 2.2.1, or a version code. */
    private boolean newer(String appVersion) {
        Map<String, Object> version = s.seedMap("appVersion");
        if (appVersion.matches("\\d+")) {
            return num(version.get("code")) > Long.parseLong(appVersion);
        }
        String[] ours = str(version.get("name")).split("\\D+");
        String[] theirs = appVersion.split("\\D+");
        for (int i = 0; i < Math.max(ours.length, theirs.length); i++) {
            long a = i < ours.length && !ours[i].isEmpty() ? Long.parseLong(ours[i]) : 0;
            long b = i < theirs.length && !theirs[i].isEmpty() ? Long.parseLong(theirs[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static List<String> strings(Object values) {
        List<String> out = new ArrayList<>();
        for (Object value : list(values)) {
            out.add(str(value));
        }
        return out;
    }
}
