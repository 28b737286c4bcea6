// Stand-in server part: wiki questions, answers, topics and articles; daily manna, daily prayer and timeline pictures; the prayer wall and messages.
package standin.server;

import static standin.server.StandInServer.after;
import static standin.server.StandInServer.list;
import static standin.server.StandInServer.map;
import static standin.server.StandInServer.newest;
import static standin.server.StandInServer.now;
import static standin.server.StandInServer.num;
import static standin.server.StandInServer.page;
import static standin.server.StandInServer.row;
import static standin.server.StandInServer.same;
import static standin.server.StandInServer.str;
import static standin.server.StandInServer.today;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class WikiRoutes {
    private final StandInServer s;

    WikiRoutes(StandInServer server) {
        s = server;
        // the seed's questions, answers, prayers and messages start the store, where users add theirs
        for (Map<String, Object> question : s.seedList("questions")) {
            s.table("questions").add(new LinkedHashMap<>(question));
        }
        for (Map<String, Object> answer : s.seedList("answers")) {
            Map<String, Object> row = new LinkedHashMap<>(answer);
            row.put("likers", new ArrayList<>());
            s.table("answers").add(row);
        }
        for (Map<String, Object> prayer : s.seedList("prayerWall")) {
            Map<String, Object> row = new LinkedHashMap<>(prayer);
            row.putAll(row("id", s.nextId(), "open", 1, "open_status", 2, "create_time", now()));
            s.table("prayers").add(row);
        }
        for (Map<String, Object> message : s.seedList("messages")) {
            Map<String, Object> row = new LinkedHashMap<>(message);
            row.put("id", s.nextId());
            s.table("messages").add(row);
        }

        // questions and answers
        s.on("/pub/question/category", r -> s.seedList("wikiCategories"));
        s.on("/pub/question/category/q/list", r -> {
            int page = r.i("page", 0);
            List<Object> questions = new ArrayList<>();
            for (Map<String, Object> question : page(newest(s.where("questions", x -> same(x.get("cid"), r.need("cid")))), page + 1, r.i("num", 10))) {
                questions.add(question(question));
            }
            List<Map<String, Object>> topics = page == 0 ? s.seedList("topics").stream().filter(x -> same(x.get("cid"), r.s("cid")))
                    .collect(Collectors.toList()) : new ArrayList<>();
            return row("topics", topics, "questions", questions, "topicIndex", Math.min(2, Math.max(0, questions.size() - 1)));
        });
        s.on("/pub/question/detail", r -> question(s.found(s.first("questions", "id", r.need("qid")), "问题")));
        s.on("/pub/question/answer/list", r -> {
            List<Object> answers = new ArrayList<>();
            for (Map<String, Object> answer : s.where("answers", x -> same(x.get("qid"), r.need("qid")))) {
                List<Object> likers = list(answer.get("likers"));
                Map<String, Object> author = s.first("users", "userId", answer.get("userid"));
                answers.add(row("id", str(answer.get("id")), "createtime", answer.get("createtime"), "userid", answer.get("userid"),
                        "question_id", str(answer.get("qid")), "content", answer.get("content"), "likes", likers.size(),
                        "isLike", likers.contains(r.uid()), "uNickname", author == null ? answer.get("nickname") : author.get("nickname"),
                        "uImageid", author == null ? answer.get("imageid") : author.get("imageId"),
                        "isv", author == null ? answer.get("isv") : author.get("isv"), "vname", author == null ? answer.get("vname") : author.get("vname"),
                        "vimage", "verified", "url", "https://www.share-host.example/m/answer/" + answer.get("id")));
            }
            return answers;
        });
        s.on("/usr/question/like", r -> {
            List<Object> likers = list(answer(r).get("likers"));
            if (likers.contains(r.uid())) {
                throw new StandInServer.ApiError(400, "已经赞过了");
            }
            likers.add(r.uid());
            return likers.size();
        });
        s.on("/usr/question/like/cancel", r -> {
            List<Object> likers = list(answer(r).get("likers"));
            if (!likers.remove(r.uid())) {
                throw new StandInServer.ApiError(400, "还没有赞过");
            }
            return likers.size();
        });
        s.on("/usr/question/reply", r -> {
            s.found(s.first("questions", "id", r.need("qid")), "问题");
            if (!Boolean.TRUE.equals(r.user.get("isv"))) {
                throw new StandInServer.ApiError(403, "认证用户才能回答");
            }
            long id = s.nextId();
            s.table("answers").add(row("id", id, "qid", r.s("qid"), "userid", r.uid(), "content", r.need("reply"), "createtime", now(),
                    "likers", new ArrayList<>()));
            return id;
        });
        s.on("/usr/question/reply/delete", r -> {
            Map<String, Object> answer = s.found(s.first("answers", "id", r.need("replyId")), "回答");
            if (!same(answer.get("userid"), r.uid())) {
                throw new StandInServer.ApiError(403, "只能删除自己的回答");
            }
            s.table("answers").remove(answer);
            return r.s("replyId");
        });
        s.on("/usr/question/up", r -> {
            long id = s.nextId();
            boolean anonymous = r.i("anonymity", 0) == 1;
            s.table("questions").add(row("id", id, "cid", s.seedList("wikiCategories").get(0).get("id"), "title", r.need("title"),
                    "desc", r.s("desc"), "nickName", anonymous ? "匿名" : r.user.get("nickname"), "avatarId", anonymous ? null : r.user.get("imageId")));
            return id;
        });

        // topics and articles
        s.on("/pub/article/topic", r -> after(s.seedList("articles").stream().filter(x -> same(x.get("tpId"), r.need("tpId")))
                .collect(Collectors.toList()), r.s("lastId"), r.i("pageNum", 10)));
        s.on("/pub/article/group", r -> {
            Map<String, Object> groups = new LinkedHashMap<>();
            for (Map<String, Object> topic : s.seedList("topics")) {
                groups.put(str(topic.get("title")), s.seedList("articles").stream().filter(x -> same(x.get("tpId"), topic.get("id"))).collect(Collectors.toList()));
            }
            return groups;
        });
        s.on("/pub/bible/topic/all", r -> row("topics", s.seedList("topics")));

        // manna (daily devotionals)
        s.on("/pub/gospel/spirit/grain/list", r -> row("spiritGrainBOList", page(manna(r, m -> true), r.i("page", 1), r.i("size", 15))));
        s.on("/pub/gospel/spirit/grain/content", r -> {
            List<Map<String, Object>> all = manna(r, m -> true);
            int at = all.indexOf(s.found(all.stream().filter(x -> same(x.get("grainId"), r.need("grainId"))).findFirst().orElse(null), "灵粮"));
            s.table("mannaReads").add(row("grainId", r.s("grainId"), "owner", r.owner()));
            return row("spiritGrainNearBO", row("dayBeforeGrainId", at + 1 < all.size() ? all.get(at + 1).get("grainId") : null,
                    "dayAfterGrainId", at > 0 ? all.get(at - 1).get("grainId") : null), "spiritGrainBO", manna(r, m -> same(m.get("grainId"), r.s("grainId"))).get(0));
        });
        s.on("/pub/grain/collection/list", r -> row("spiritGrainBOList", page(manna(r, m -> same(m.get("collectionStatus"), 1)), r.i("page", 1), r.i("size", 15))));
        s.on("/pub/grain/collection/operation/report", r -> {
            s.found(s.seedRow("manna", "grainId", r.need("grainId")), "灵粮");
            if (collected(r.s("grainId"), r.owner()) == null) {
                s.table("mannaCollects").add(row("grainId", r.s("grainId"), "owner", r.owner()));
            }
            return s.where("mannaCollects", x -> same(x.get("grainId"), r.s("grainId"))).size();
        });
        s.on("/pub/grain/collection/operation/delete", r -> {
            s.table("mannaCollects").remove(s.found(collected(r.need("grainId"), r.owner()), "收藏"));
            return s.where("mannaCollects", x -> same(x.get("grainId"), r.s("grainId"))).size();
        });
        s.on("/usr/gospel/grain/data/merget", r -> {
            int merged = 0;
            for (Map<String, Object> collect : s.where("mannaCollects", x -> same(x.get("owner"), "m:" + r.s("machine")))) {
                s.table("mannaCollects").remove(collect);
                if (collected(collect.get("grainId"), r.uid()) == null) {
                    s.table("mannaCollects").add(row("grainId", collect.get("grainId"), "owner", r.uid()));
                    merged++;
                }
            }
            return merged;
        });

        // daily prayer, timeline pictures and reminder settings
        s.on("/pub/gospel/daily/prayer", r -> {
            List<Map<String, Object>> prayers = s.seedList("prayers");
            Map<String, Object> prayer = prayers.get((int) (today().toEpochDay() % prayers.size()));
            List<Map<String, Object>> mine = s.where("prayed", x -> same(x.get("owner"), r.owner()));
            return row("gospelDailyPrayerBo", row("prayerId", str(prayer.get("prayerId")), "prayerContent", prayer.get("prayerContent"),
                    "prayerTimes", mine.size(), "prayerSums", s.where("prayed", x -> same(x.get("prayerId"), prayer.get("prayerId"))).size(),
                    "prayerDays", mine.stream().map(x -> x.get("date")).distinct().count(),
                    "prayerTodayTimes", mine.stream().filter(x -> same(x.get("date"), today())).count()));
        });
        s.on("/pub/gospel/prayer/report", r -> {
            s.found(s.seedRow("prayers", "prayerId", r.need("prayerId")), "祷告");
            s.table("prayed").add(row("prayerId", r.s("prayerId"), "owner", r.owner(), "date", today().toString()));
            return s.where("prayed", x -> same(x.get("prayerId"), r.s("prayerId"))).size();
        });
        s.on("/pub/gospel/bible/year", r -> {
            List<Object> pictures = new ArrayList<>();
            for (int i = 1; i <= num(s.seed.get("yearPictures")); i++) {
                pictures.add(row("picUrl", MediaRoutes.CDN + "/bible/images/year-" + i + ".jpg", "sort", i));
            }
            return row("bibleYearPicBoList", page(pictures, r.i("page", 1), r.i("size", 20)));
        });
        s.on("/pub/grain/user/push/set", r -> {
            for (Object setting : list(r.json())) {
                s.table("pushSettings").removeIf(x -> same(x.get("owner"), r.owner()) && same(x.get("pushSetName"), map(setting).get("pushSetName")));
                s.table("pushSettings").add(row("owner", r.owner(), "pushSetName", map(setting).get("pushSetName"),
                        "pushSetStatus", map(setting).get("pushSetStatus")));
            }
            return s.where("pushSettings", x -> same(x.get("owner"), r.owner()));
        });

        // the prayer wall and my prayers
        s.on("/pub/prayer/selectByOpen", r -> row("list", page(newest(s.where("prayers", x -> same(x.get("open"), 1)
                && same(x.get("open_status"), 2))), r.i("page", 1), r.i("size", 50))));
        s.on("/usr/prayer/insert", r -> {
            Map<String, Object> body = map(r.json());
            long id = s.nextId();
            s.table("prayers").add(row("id", id, "userid", r.uid(), "comment", str(body.get("comment")), "open", num(body.get("open")),
                    "open_status", 1, "create_time", now(), "nickname", r.user.get("nickname"), "imageid", r.user.get("imageId")));
            return id;
        });
        s.on("/usr/prayer/saveRecord", r -> {
            Map<String, Object> body = map(r.json());
            Map<String, Object> prayer = s.found(s.first("prayers", "id", body.get("comment_id")), "祷告");
            if (same(prayer.get("userid"), r.uid())) {
                if (body.get("comment") != null) {
                    prayer.put("comment", str(body.get("comment")));
                    prayer.put("open", num(body.get("open")));
                }
                // the stand-in's review: refused when the text has a blocked word, else approved
                boolean blocked = s.seed.containsKey("blockedWords") && list(s.seed.get("blockedWords")).stream()
                        .anyMatch(w -> str(prayer.get("comment")).contains(str(w)));
                prayer.put("open_status", blocked ? 3 : 2);
            }
            long id = s.nextId();
            s.table("prayerRecords").add(row("id", id, "userid", r.uid(), "prayer_id", prayer.get("id"), "record_type", body.get("record_type"),
                    "create_time", now()));
            return id;
        });
        s.on("/usr/prayer/getRecord", r -> {
            Map<String, Object> body = map(r.json());
            List<Object> mine = new ArrayList<>();
            for (Map<String, Object> record : page(newest(s.where("prayerRecords", x -> same(x.get("userid"), r.uid()))),
                    (int) Math.max(1, num(body.get("page"))), (int) Math.max(1, num(body.get("size"))))) {
                Map<String, Object> prayer = s.first("prayers", "id", record.get("prayer_id"));
                Map<String, Object> item = new LinkedHashMap<>(prayer == null ? row() : prayer);
                item.putAll(row("id", record.get("id"), "prayer_id", record.get("prayer_id"), "create_time", record.get("create_time")));
                mine.add(item);
            }
            return mine;
        });
        s.on("/usr/prayer/moveRecord", r -> {
            List<String> ids = Arrays.asList(r.need("prayerIds").split("、"));
            int before = s.table("prayerRecords").size();
            s.table("prayerRecords").removeIf(x -> same(x.get("userid"), r.uid()) && ids.contains(str(x.get("id"))));
            return before - s.table("prayerRecords").size();
        });
        s.on("/usr/message/list", r -> after(newest(s.where("messages", x -> x.get("userid") == null || same(x.get("userid"), r.uid()))),
                r.s("lastId"), r.i("pageNum", 10)));
    }

    private Map<String, Object> question(Map<String, Object> question) {
        Map<String, Object> bean = new LinkedHashMap<>(question);
        bean.put("id", str(question.get("id")));
        bean.put("shareUrl", "https://www.share-host.example/m/question/" + question.get("id"));
        return bean;
    }

    private Map<String, Object> answer(StandInServer.Req r) {
        Map<String, Object> answer = s.found(s.first("answers", "id", r.need("replyId")), "回答");
        if (r.s("qid") != null && !same(answer.get("qid"), r.s("qid"))) {
            throw new StandInServer.ApiError(404, "回答不存在");
        }
        return answer;
    }

    private Map<String, Object> collected(Object grainId, String owner) {
        for (Map<String, Object> collect : s.table("mannaCollects")) {
            if (same(collect.get("grainId"), grainId) && same(collect.get("owner"), owner)) {
                return collect;
            }
        }
        return null;
    }

    /** The devotionals released so far (released "daysAgo" days before today), newest first. */
    private List<Map<String, Object>> manna(StandInServer.Req r, java.util.function.Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> seed : s.seedList("manna")) {
            Object id = seed.get("grainId");
            LocalDate released = today().minusDays(num(seed.get("daysAgo")));
            Map<String, Object> item = row("grainId", str(id), "title", seed.get("title"), "author", seed.get("author"),
                    "releaseTime", released.toString(), "content", seed.get("content"),
                    "praiseNumber", String.valueOf(s.where("mannaReads", x -> same(x.get("grainId"), id)).stream().map(x -> x.get("owner")).distinct().count()),
                    "collectionNumber", String.valueOf(s.where("mannaCollects", x -> same(x.get("grainId"), id)).size()),
                    "readNumber", String.valueOf(s.where("mannaReads", x -> same(x.get("grainId"), id)).size()),
                    "collectionStatus", collected(id, r.owner()) == null ? 0 : 1);
            if (test.test(item)) {
                items.add(item);
            }
        }
        items.sort((a, b) -> str(b.get("releaseTime")).compareTo(str(a.get("releaseTime"))));
        return items;
    }
}
