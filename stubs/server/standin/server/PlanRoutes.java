// Stand-in server part: reading plans, their daily chapters and progress, and plan groups with owner, members, invite codes and reminders.
package standin.server;

import static standin.server.StandInServer.list;
import static standin.server.StandInServer.num;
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

/**
 * A catalogue plan reads the chapters of its books in order, "perDay" a day. A user's plan
 * (upid) starts on a date; task i of upid has the id upid * 1000 + i and falls on day i / perDay.
 */
final class PlanRoutes {
    private final StandInServer s;

    PlanRoutes(StandInServer server) {
        s = server;
        s.on("/pub/plan/all", r -> {
            List<Object> plans = new ArrayList<>();
            for (Map<String, Object> plan : s.seedList("plans")) {
                List<Object> books = list(plan.get("books"));
                plans.add(row("id", str(plan.get("id")), "name", plan.get("name"), "desc", plan.get("desc"), "num", days(plan),
                        "range", title(books.get(0)) + "-" + title(books.get(books.size() - 1))));
            }
            return plans;
        });
        s.on("/pub/sign/plan/detail/v2", r -> {
            Map<String, Object> mine = s.first("myPlans", "id", r.need("planId"));
            Map<String, Object> plan = s.seedRow("plans", "id", mine != null ? mine.get("planId") : r.s("planId"));
            return row("title", s.found(plan, "计划").get("name"));
        });
        s.on("/usr/s/plan/list", r -> {
            List<Object> mine = new ArrayList<>();
            for (Map<String, Object> up : s.where("myPlans", x -> same(x.get("userId"), r.uid()))) {
                mine.add(myPlanBean(up));
            }
            return mine;
        });
        s.on("/usr/plan/c/h", r -> row("hasPl", s.first("myPlans", "userId", r.uid()) != null));
        s.on("/usr/s/plan/start/v2", r -> {
            Map<String, Object> plan = s.found(s.seedRow("plans", "id", r.need("planId")), "计划");
            for (Map<String, Object> up : s.where("myPlans", x -> same(x.get("userId"), r.uid()) && x.get("groupId") == null)) {
                if (same(up.get("planId"), plan.get("id"))) {
                    return myPlanBean(up);
                }
            }
            return myPlanBean(newPlan(r.uid(), plan.get("id"), today(), null));
        });
        s.on("/usr/plan/detail/v2", r -> {
            Map<String, Object> up = mine(r, r.need("upid"));
            Map<String, Object> group = s.first("groups", "id", up.get("groupId"));
            List<Map<String, Object>> tasks = tasks(up);
            int status = today().isBefore(start(up)) ? -2 : tasks.stream().allMatch(t -> same(t.get("status"), 1)) ? 1 : 0;
            return row("name", plan(up).get("name"), "done_num", daysDone(up), "num", days(plan(up)), "startDate", up.get("start"),
                    "status", status, "groupOwner", group == null ? "" : group.get("owner"),
                    "groupInfo", row("id", group == null ? "" : str(group.get("id")), "member", group == null ? 0 : members(group).size()));
        });
        s.on("/usr/s/plan/all/v2", r -> {
            Map<String, Object> up = mine(r, r.need("upid"));
            Map<String, Map<String, Object>> days = new LinkedHashMap<>();
            for (Map<String, Object> task : tasks(up)) {
                Map<String, Object> day = days.computeIfAbsent(str(task.get("date")), d -> row("id", up.get("id") + "-" + d,
                        "done_num", 0L, "total", 0L, "sc_time", d, "status", 1));
                day.put("total", num(day.get("total")) + 1);
                day.put("done_num", num(day.get("done_num")) + num(task.get("status")));
                day.put("status", num(day.get("done_num")) == num(day.get("total")) ? 1 : 0);
            }
            return new ArrayList<>(days.values());
        });
        s.on("/usr/s/plan/detail/v2", r -> {
            String date = date(r.need("time")).toString();
            List<Object> tasks = new ArrayList<>();
            for (Map<String, Object> task : tasks(mine(r, r.need("upid")))) {
                if (same(task.get("date"), date)) {
                    tasks.add(task);
                }
            }
            return row("tasks", tasks);
        });
        s.on("/usr/s/plan/all/month/v2", r -> {
            Map<String, Map<String, Object>> months = new LinkedHashMap<>();
            for (Map<String, Object> task : tasks(mine(r, r.need("upid")))) {
                Map<String, Object> month = months.computeIfAbsent(str(task.get("date")).substring(0, 7), m -> row("date", m, "tn", 0L, "dn", 0L));
                month.put("tn", num(month.get("tn")) + 1);
                month.put("dn", num(month.get("dn")) + num(task.get("status")));
            }
            return new ArrayList<>(months.values());
        });
        s.on("/usr/s/plan/today/status", r -> {
            boolean started = false;
            boolean done = true;
            for (Map<String, Object> up : s.where("myPlans", x -> same(x.get("userId"), r.uid()) && !today().isBefore(start(x)))) {
                started = true;
                done &= doneOn(up, today());
            }
            return row("start", started ? "1" : "0", "status", started && done ? "1" : "0");
        });
        s.on("/usr/s/s/plan/done", r -> {
            long ssid = Long.parseLong(r.need("ssid"));
            Map<String, Object> up = mine(r, String.valueOf(ssid / 1000));
            if (ssid % 1000 >= readings(plan(up)).size()) {
                throw new StandInServer.ApiError(404, "任务不存在");
            }
            List<Object> done = list(up.get("done"));
            if (!done.contains(ssid % 1000)) {
                done.add(ssid % 1000);
            }
            return done.size();
        });
        s.on("/usr/plan/cancel", r -> {
            Map<String, Object> up = mine(r, r.need("upId"));
            leave(up);
            return up.get("id");
        });

        // groups
        s.on("/usr/plan/group/c", r -> {
            Map<String, Object> plan = s.found(s.seedRow("plans", "id", r.need("planId")), "计划");
            LocalDate start = date(r.need("start"));
            long groupId = s.nextId();
            String code;
            do {
                code = String.valueOf(s.randomDigits(6));
            } while (s.first("groups", "code", code) != null);
            Map<String, Object> group = row("id", groupId, "planId", plan.get("id"), "owner", r.uid(), "start", start.toString(), "code", code);
            s.table("groups").add(group);
            Map<String, Object> up = newPlan(r.uid(), plan.get("id"), start, groupId);
            return row("gorupPo", row("id", str(groupId), "planId", str(plan.get("id")), "owner", r.uid(), "start", start.toString()),
                    "upid", str(up.get("id")));
        });
        s.on("/usr/plan/group/ex", r -> {
            Map<String, Object> group = group(r);
            leave(member(group, r.uid()));
            return members(group).size();
        });
        s.on("/usr/plan/group/u", r -> {
            Map<String, Object> group = group(r);
            List<Object> others = new ArrayList<>();
            for (Map<String, Object> up : members(group)) {
                if (!same(up.get("userId"), group.get("owner"))) {
                    others.add(memberBean(group, up));
                }
            }
            return row("owner", memberBean(group, member(group, str(group.get("owner")))), "other", others);
        });
        s.on("/usr/plan/group/code", r -> row("code", group(r).get("code")));
        s.on("/usr/plan/group/join", r -> {
            Map<String, Object> group = s.first("groups", "code", r.need("code"));
            if (group == null) {
                throw new StandInServer.ApiError(404, "邀请码无效");
            }
            Map<String, Object> up = null;
            for (Map<String, Object> member : members(group)) {
                up = same(member.get("userId"), r.uid()) ? member : up;
            }
            if (up == null) {
                up = newPlan(r.uid(), group.get("planId"), LocalDate.parse(str(group.get("start"))), group.get("id"));
            }
            return row("scheme", "qmbible://plans/detail?upid=" + up.get("id") + "&groupId=" + group.get("id"));
        });
        s.on("/usr/plan/group/u/rm", r -> {
            Map<String, Object> group = owned(r);
            List<String> removed = Arrays.asList(r.need("rmuId").split(","));
            int count = 0;
            for (Map<String, Object> up : members(group)) {
                if (removed.contains(str(up.get("userId"))) && !same(up.get("userId"), r.uid())) {
                    s.table("myPlans").remove(up);
                    count++;
                }
            }
            return count;
        });
        s.on("/usr/plan/remind", r -> {
            Map<String, Object> group = group(r);
            Map<String, Object> up = member(group, r.need("uId"));
            up.put("remind", today().toString());
            s.table("messages").add(row("id", s.nextId(), "userid", up.get("userId"), "title", "读经提醒",
                    "content", r.user.get("nickname") + " 提醒你完成今天的「" + plan(up).get("name") + "」", "createtime", StandInServer.now(),
                    "scheme", "qmbible://plans/detail?upid=" + up.get("id") + "&groupId=" + group.get("id")));
            return 1;
        });
        s.on("/usr/plan/group/ow/tr", r -> {
            Map<String, Object> group = owned(r);
            group.put("owner", member(group, r.need("trid")).get("userId"));
            return str(group.get("owner"));
        });
    }

    private String title(Object book) {
        return s.book(s.defaultBibleId(), (int) num(book)).title;
    }

    /** The plan's chapters in reading order, as [book, chapter]. */
    private List<int[]> readings(Map<String, Object> plan) {
        List<int[]> readings = new ArrayList<>();
        for (Object book : list(plan.get("books"))) {
            int chapters = s.book(s.defaultBibleId(), (int) num(book)).chapters.size();
            for (int c = 1; c <= chapters; c++) {
                readings.add(new int[]{(int) num(book), c});
            }
        }
        return readings;
    }

    private int days(Map<String, Object> plan) {
        int perDay = (int) num(plan.get("perDay"));
        return (readings(plan).size() + perDay - 1) / perDay;
    }

    private Map<String, Object> plan(Map<String, Object> up) {
        return s.seedRow("plans", "id", up.get("planId"));
    }

    /** A day written year, month, day in digits (2024-01-05, 2024-1-5, 20240105 ...). */
    private static LocalDate date(String text) {
        String[] parts = text.trim().split("\\D+");
        return parts.length >= 3 ? LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]))
                : LocalDate.parse(text.trim().substring(0, 8), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
    }

    private static LocalDate start(Map<String, Object> up) {
        return LocalDate.parse(str(up.get("start")));
    }

    private Map<String, Object> newPlan(String userId, Object planId, LocalDate start, Object groupId) {
        Map<String, Object> up = row("id", s.nextId(), "planId", planId, "userId", userId, "start", start.toString(), "groupId", groupId,
                "done", new ArrayList<>(), "remind", null);
        s.table("myPlans").add(up);
        return up;
    }

    /** The tasks of a user's plan: {id, v_num, c_num, status, date}. */
    private List<Map<String, Object>> tasks(Map<String, Object> up) {
        Map<String, Object> plan = plan(up);
        List<Object> done = list(up.get("done"));
        List<int[]> readings = readings(plan);
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (int i = 0; i < readings.size(); i++) {
            tasks.add(row("id", String.valueOf(num(up.get("id")) * 1000 + i), "v_num", readings.get(i)[0], "c_num", readings.get(i)[1],
                    "status", done.contains((long) i) ? 1 : 0, "date", start(up).plusDays(i / num(plan.get("perDay"))).toString()));
        }
        return tasks;
    }

    private boolean doneOn(Map<String, Object> up, LocalDate date) {
        return tasks(up).stream().filter(t -> same(t.get("date"), date)).allMatch(t -> same(t.get("status"), 1));
    }

    private long daysDone(Map<String, Object> up) {
        return tasks(up).stream().map(t -> t.get("date")).distinct().filter(d -> doneOn(up, LocalDate.parse(str(d)))).count();
    }

    private Map<String, Object> myPlanBean(Map<String, Object> up) {
        return row("id", str(up.get("id")), "name", plan(up).get("name"), "num", days(plan(up)), "done_num", daysDone(up),
                "isGroup", up.get("groupId") == null ? 0 : 1, "groupid", up.get("groupId") == null ? "" : str(up.get("groupId")));
    }

    private Map<String, Object> mine(StandInServer.Req r, String upid) {
        Map<String, Object> up = s.found(s.first("myPlans", "id", upid), "计划");
        if (!same(up.get("userId"), r.uid())) {
            throw new StandInServer.ApiError(403, "不是你的计划");
        }
        return up;
    }

    private List<Map<String, Object>> members(Map<String, Object> group) {
        return s.where("myPlans", x -> same(x.get("groupId"), group.get("id")));
    }

    private Map<String, Object> member(Map<String, Object> group, String userId) {
        for (Map<String, Object> up : members(group)) {
            if (same(up.get("userId"), userId)) {
                return up;
            }
        }
        throw new StandInServer.ApiError(404, "不是小组成员");
    }

    /** The group of the request, which the user must belong to. */
    private Map<String, Object> group(StandInServer.Req r) {
        Map<String, Object> group = s.found(s.first("groups", "id", r.need("groupId")), "小组");
        member(group, r.uid());
        return group;
    }

    private Map<String, Object> owned(StandInServer.Req r) {
        Map<String, Object> group = group(r);
        if (!same(group.get("owner"), r.uid())) {
            throw new StandInServer.ApiError(403, "只有组长可以操作");
        }
        return group;
    }

    /** Drops a user's plan; a group's owner who leaves hands the group on, and an empty group ends. */
    private void leave(Map<String, Object> up) {
        s.table("myPlans").remove(up);
        Map<String, Object> group = s.first("groups", "id", up.get("groupId"));
        if (group != null && same(group.get("owner"), up.get("userId"))) {
            List<Map<String, Object>> rest = members(group);
            if (rest.isEmpty()) {
                s.table("groups").remove(group);
            } else {
                group.put("owner", rest.get(0).get("userId"));
            }
        }
    }

    private Map<String, Object> memberBean(Map<String, Object> group, Map<String, Object> up) {
        Map<String, Object> user = s.first("users", "userId", up.get("userId"));
        return row("id", str(up.get("userId")), "groupid", str(group.get("id")), "nickname", user == null ? "" : user.get("nickname"),
                "imageid", user == null ? "" : user.get("imageId"), "num", days(plan(up)), "done_num", daysDone(up),
                "done", doneOn(up, today()) ? 1 : 0, "remind", same(up.get("remind"), today()) ? 1 : 0);
    }
}
