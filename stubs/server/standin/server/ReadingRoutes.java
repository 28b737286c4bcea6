// Stand-in server part: Bible versions, catalogue, paper view, commentary, verse of the day, search, reading logs, underlines and inspirations.
package standin.server;

import static standin.server.StandInServer.after;
import static standin.server.StandInServer.list;
import static standin.server.StandInServer.map;
import static standin.server.StandInServer.newest;
import static standin.server.StandInServer.now;
import static standin.server.StandInServer.num;
import static standin.server.StandInServer.row;
import static standin.server.StandInServer.same;
import static standin.server.StandInServer.str;

import java.io.File;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ReadingRoutes {
    private final StandInServer s;

    ReadingRoutes(StandInServer server) {
        s = server;
        // versions and catalogue
        s.on("/pub/bible/available/all", r -> {
            List<Object> groups = new ArrayList<>();
            for (Map<String, Object> group : s.seedList("bibles")) {
                List<Object> bibles = new ArrayList<>();
                for (Object bible : list(group.get("bibles"))) {
                    bibles.add(biblesBean(s, map(bible)));
                }
                groups.add(row("title", group.get("title"), "bibles", bibles));
            }
            return groups;
        });
        s.on("/pub/bible/detail/n", r -> {
            for (Map<String, Object> bible : s.bibles()) {
                if (same(bible.get("name"), r.need("name"))) {
                    return biblesBean(s, bible);
                }
            }
            throw new StandInServer.ApiError(404, r.s("name") + " 不存在");
        });
        s.on("/pub/bible/volumes", r -> {
            List<Object> oldTestaments = new ArrayList<>();
            List<Object> newTestaments = new ArrayList<>();
            for (BibleText.Book book : s.books(r.need("bibleId"))) {
                String title = book.title.replace(" ", "");
                (book.newTestament() ? newTestaments : oldTestaments).add(row("id", volumeId(r.s("bibleId"), book.number),
                        "bible_id", r.s("bibleId"), "number", book.number, "title", book.title, "type", book.newTestament() ? "1" : "0",
                        "b_title", title.charAt(0) >= 0x2e80 ? title.substring(0, 1) : title.substring(0, Math.min(3, title.length())),
                        "crawler_status", "1"));
            }
            return row("oldTestaments", oldTestaments, "newTestaments", newTestaments);
        });
        s.on("/pub/bible/zzd", r -> Boolean.TRUE.equals(s.bible(r.need("bibleId")).get("paper")) ? "1" : "0");
        s.on("/pub/bible/zzd/content", r -> {
            StringBuilder html = new StringBuilder("<h3>" + s.book(r.need("bibleId"), r.i("vNum", 0)).title + " " + r.need("cNum") + "</h3>");
            List<String> verses = s.chapter(r.s("bibleId"), r.i("vNum", 0), r.i("cNum", 0));
            for (int v = 1; v <= verses.size(); v++) {
                html.append("<p><sup>").append(v).append("</sup>").append(verses.get(v - 1)).append("</p>");
            }
            return html.toString();
        });

        // commentary
        s.on("/pub/bible/lx", r -> s.seedList("annotations"));
        s.on("/pub/bible/lx/dt", r -> {
            Map<String, Object> edition = s.found(s.seedRow("annotations", "id", r.need("bibleId")), "注释");
            BibleText.Book book = s.book(s.defaultBibleId(), r.i("vNum", 0));
            int verses = book.chapters.stream().mapToInt(List::size).sum();
            return row("bibleId", r.s("bibleId"), "content", "<h2>" + book.title + "</h2><p>" + edition.get("name") + "：" + book.title
                    + "共 " + book.chapters.size() + " 章 " + verses + " 节。</p><p>" + book.chapters.get(0).get(0) + "</p>");
        });
        s.on("/pub/bible/lx/s/content", r -> {
            Map<String, Object> edition = s.found(s.seedRow("annotations", "id", r.need("bibleId")), "注释");
            int b = r.i("vNum", 0);
            int c = r.i("cNum", 0);
            List<String> verses = s.chapter(s.defaultBibleId(), b, c);
            StringBuilder html = new StringBuilder("<h2>" + s.book(s.defaultBibleId(), b).title + " " + c + "</h2>");
            for (int v = 1; v <= verses.size(); v++) {
                html.append("<p><b>").append(c).append(':').append(v).append("</b> ").append(verses.get(v - 1)).append("</p>");
            }
            return row("html", html.append("<p><i>").append(edition.get("name")).append("：").append(edition.get("desc"))
                    .append("，本章共 ").append(verses.size()).append(" 节。</i></p>").toString());
        });

        // verse of the day and its pictures
        s.on("/pub/bible/today/v3", r -> {
            List<BibleText.Book> books = s.books(s.defaultBibleId());
            long count = books.stream().flatMap(b -> b.chapters.stream()).mapToInt(List::size).sum();
            long index = StandInServer.today().toEpochDay() % count;
            for (BibleText.Book book : books) {
                for (int c = 1; c <= book.chapters.size(); c++) {
                    List<String> verses = book.chapters.get(c - 1);
                    if (index < verses.size()) {
                        return row("volumePo", row("title", book.title, "number", book.number), "chapterPo", row("number", c),
                                "sectionPo", row("number", String.valueOf(index + 1), "content", verses.get((int) index)));
                    }
                    index -= verses.size();
                }
            }
            return null;
        });
        s.on("/pub/bible/today/images", r -> String.join(",", strings(s.seed.get("todayImages"))));
        s.on("/pub/bible/today/share", r -> {
            s.table("shares").add(row("imgId", r.need("imgId"), "vNum", r.s("vNum"), "cNum", r.s("cNum"), "sNum", r.s("sNum"), "owner", r.owner()));
            return s.where("shares", x -> same(x.get("imgId"), r.s("imgId"))).size();
        });

        // reading counts, logs and text corrections
        s.on("/pub/bible/r", r -> {
            s.bible(r.need("bibleId"));
            s.table("reads").add(row("bibleId", r.s("bibleId"), "owner", r.owner(), "time", now()));
            return s.where("reads", x -> same(x.get("bibleId"), r.s("bibleId"))).size();
        });
        s.on("/usr/watch/log/insert", r -> {
            long id = s.nextId();
            s.table("watchLogs").add(row("id", id, "userid", r.uid(), "bibleid", r.need("bibleId"), "v_title", r.s("vTitle"),
                    "v_num", r.s("vN"), "c_num", r.s("cN"), "cs_num", r.s("sN"), "bible_name", s.bible(r.s("bibleId")).get("name"),
                    "createtime", r.s("time") == null ? now() : r.s("time")));
            return id;
        });
        s.on("/usr/watch/logs", r -> after(newest(s.where("watchLogs", x -> same(x.get("userid"), r.uid())
                && (r.s("bibleId") == null || same(x.get("bibleid"), r.s("bibleId"))))), r.s("lastId"), r.i("pageNum", 10)));
        StandInServer.Route correction = r -> {
            long id = s.nextId();
            s.table("corrections").add(row("id", id, "userid", r.uid(), "content", r.s("content"), "type", r.s("type"),
                    "bibleId", r.need("bibleId"), "volumeNum", r.s("volumeNum"), "chapterNum", r.s("chapterNum"), "s_num", r.s("s_num")));
            return id;
        };
        s.on("/usr/error/collect", correction);
        s.on("/usr/error/c", correction);

        // search
        s.on("/pub/bible/associateSearch", r -> {
            String text = r.need("searchText");
            String bibleId = r.s("bibleId") == null ? s.defaultBibleId() : r.s("bibleId");
            String testament = r.s("volumeType") == null ? "" : r.s("volumeType");
            List<Object> special = new ArrayList<>();
            List<Object> normal = new ArrayList<>();
            List<Object> index = new ArrayList<>();
            boolean indexTerm = indexEntries(text, true).size() > 0;
            for (BibleText.Book book : s.books(bibleId)) {
                if (!testament.isEmpty() && !testament.equals(book.newTestament() ? "1" : "0")) {
                    continue;
                }
                if (book.title.contains(text)) {
                    special.add(verse(bibleId, book, 1, 1));
                }
                for (int c = 1; c <= book.chapters.size(); c++) {
                    for (int v = 1; v <= book.chapters.get(c - 1).size(); v++) {
                        if (book.chapters.get(c - 1).get(v - 1).contains(text)) {
                            (indexTerm && index.size() < 5 ? index : normal).add(verse(bibleId, book, c, v));
                        }
                    }
                }
            }
            return Arrays.asList(row("specialList", special, "indexList", index, "normalList", normal));
        });
        s.on("/pub/bible/index/list", r -> s.seedList("searchIndex"));
        s.on("/pub/bible/associate", r -> {
            String text = r.need("searchText");
            List<Object> special = new ArrayList<>();
            for (BibleText.Book book : s.books(r.s("bibleId") == null ? s.defaultBibleId() : r.s("bibleId"))) {
                if (book.title.contains(text)) {
                    special.add(row("chapterId", 1, "sectionId", 1, "searchText", book.title, "status", "1", "title", book.title,
                            "volumeId", String.valueOf(book.number)));
                }
            }
            return Arrays.asList(row("indexResult", indexEntries(text, false), "specialList", special));
        });
        s.on("/pub/bible/index/search", r -> {
            // the verses sharing the most characters with a scanned text, best first
            String text = r.need("searchText").replaceAll("\\s+", "");
            List<Map<String, Object>> found = new ArrayList<>();
            List<Long> scores = new ArrayList<>();
            for (Map<String, Object> bible : s.bibles()) {
                if (r.s("bibleId") != null && !same(bible.get("id"), r.s("bibleId")) || Boolean.TRUE.equals(bible.get("audio"))) {
                    continue;
                }
                for (BibleText.Book book : s.books(str(bible.get("id")))) {
                    for (int c = 1; c <= book.chapters.size(); c++) {
                        for (int v = 1; v <= book.chapters.get(c - 1).size(); v++) {
                            String verse = book.chapters.get(c - 1).get(v - 1);
                            long score = verse.codePoints().distinct().filter(p -> text.indexOf(p) >= 0 && !Character.isWhitespace(p)).count();
                            if (score * 2 >= Math.min(text.codePointCount(0, text.length()), verse.length()) && score > 0) {
                                int at = 0;
                                while (at < scores.size() && scores.get(at) >= score) {
                                    at++;
                                }
                                scores.add(at, score);
                                found.add(at, verse(str(bible.get("id")), book, c, v));
                            }
                        }
                    }
                }
            }
            return StandInServer.page(found, 1, r.i("n", 10));
        });

        // underlines ("bold")
        s.on("/usr/bible/bold/add2", r -> row("id", addLine(r, r.params)));
        s.on("/usr/bible/bold/add3", r -> {
            List<Object> added = new ArrayList<>();
            for (Object bold : list(StandInServer.parse(r.need("bolds")))) {
                added.add(addLine(r, strings(map(bold))));
            }
            return added.size();
        });
        s.on("/usr/bible/bold/delete", r -> {
            List<String> ids = Arrays.asList(r.need("boldId").split(","));
            int before = s.table("lines").size();
            s.table("lines").removeIf(x -> same(x.get("userid"), r.uid()) && ids.contains(str(x.get("id"))));
            return before - s.table("lines").size();
        });
        s.on("/usr/bible/bold/list", r -> {
            List<Object> page = new ArrayList<>();
            for (Map<String, Object> line : after(newest(s.where("lines", x -> same(x.get("userid"), r.uid()))), r.s("lastId"), r.i("pageNum", 20))) {
                Map<String, Object> model = new LinkedHashMap<>(line);
                Map<String, Object> detail = map(details(line).get(0));
                model.put("bibleName", detail.get("bibleName"));
                model.put("volumePo", detail.get("volumePo"));
                model.put("sectionPos", detail.get("sectionPos"));
                page.add(model);
            }
            return page;
        });
        s.on("/usr/bold/chapter/v2", r -> inChapter(r, "lines", "chsectionid"));

        // inspirations
        StandInServer.Route addInspiration = r -> addInspiration(r, r.params);
        s.on("/usr/bible/inspiration/add2", addInspiration);
        s.on("/usr/bible/inspiration/add2/v2", addInspiration);
        s.on("/usr/bible/inspiration/add3/v2", r -> {
            List<Object> added = new ArrayList<>();
            for (Object insp : list(StandInServer.parse(r.need("insps")))) {
                added.add(addInspiration(r, strings(map(insp))));
            }
            return added.size();
        });
        s.on("/usr/bible/inspiration/update", r -> {
            mine(r, r.need("inspirationId")).put("content", r.need("content"));
            return r.s("inspirationId");
        });
        s.on("/usr/bible/inspiration/delete", r -> s.table("inspirations").remove(mine(r, r.need("inspirationId"))) ? r.s("inspirationId") : null);
        s.on("/usr/bible/inspiration/list/v3", r -> {
            List<Object> page = new ArrayList<>();
            for (Map<String, Object> insp : after(newest(s.where("inspirations", x -> same(x.get("userid"), r.uid()))), r.s("lastId"), r.i("pageNum", 20))) {
                page.add(detail(insp));
            }
            return page;
        });
        s.on("/usr/bible/chapter/inspiration", r -> inChapter(r, "inspirations", "bibleid"));
        s.on("/usr/bible/chapter/inspiration/v2", r -> {
            Map<String, Object> byBible = new LinkedHashMap<>();
            for (String bibleId : r.need("bibleId").split(",")) {
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> insp : chapterRows(r, "inspirations", x -> same(x.get("userid"), r.uid()))) {
                    if (groups(insp).containsKey(bibleId)) {
                        items.add(detail(insp));
                    }
                }
                byBible.put(bibleId, items);
            }
            return byBible;
        });

        // public inspirations
        s.on("/pub/bible/inspiration/list/v4", r -> {
            String viewer = r.uid() != null ? r.uid() : r.s("userId");
            String bibleId = r.need("bibleId");
            List<Map<String, Object>> rows = chapterRows(r, "inspirations", x -> (r.i("pub", 1) == 1 ? same(x.get("pub"), "1") : same(x.get("userid"), viewer))
                    && groups(x).containsKey(bibleId));
            if (r.s("chsectionNum") == null || r.s("chsectionNum").isEmpty()) {
                Map<String, Object> counts = new LinkedHashMap<>();
                for (Map<String, Object> insp : rows) {
                    for (String verse : groups(insp).get(bibleId)) {
                        counts.put(verse, num(counts.get(verse)) + 1);
                    }
                }
                return counts;
            }
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> insp : newest(rows)) {
                if (groups(insp).get(bibleId).contains(r.s("chsectionNum"))) {
                    items.add(publicItem(insp, viewer));
                }
            }
            return items;
        });
        s.on("/pub/b/insp/rec/list", r -> {
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> insp : newest(chapterRows(r, "inspirations", x -> same(x.get("pub"), "1") && groups(x).containsKey(r.s("bibleId"))))) {
                items.add(publicItem(insp, r.uid()));
            }
            return row("inspirationList", StandInServer.page(items, r.i("pg", 1), r.i("pn", 10)), "total", items.size());
        });
        s.on("/usr/b/insp/like", r -> {
            List<Object> likers = list(publicInspiration(r.need("insId")).get("likers"));
            if (likers.contains(r.uid())) {
                throw new StandInServer.ApiError(400, "已经赞过了");
            }
            likers.add(r.uid());
            return likers.size();
        });
        s.on("/usr/b/insp/cancel/like", r -> {
            List<Object> likers = list(publicInspiration(r.need("insId")).get("likers"));
            if (!likers.remove(r.uid())) {
                throw new StandInServer.ApiError(400, "还没有赞过");
            }
            return likers.size();
        });
        s.on("/usr/b/insp/report", r -> {
            publicInspiration(r.need("inspId"));
            long id = s.nextId();
            s.table("reports").add(row("id", id, "inspId", r.s("inspId"), "insp", r.s("insp"), "rc", r.s("rc"), "userid", r.uid()));
            return id;
        });
    }

    static Map<String, Object> biblesBean(StandInServer s, Map<String, Object> bible) {
        File file = new File(s.dataDir, "bible/" + bible.get("file"));
        return row("id", str(bible.get("id")), "name", bible.get("name"), "s_name", bible.get("s_name"),
                "file_url", "bible/files/" + bible.get("file"), "file_size", String.format(Locale.ROOT, "%.1fKB", file.length() / 1024.0));
    }

    static long volumeId(String bibleId, int book) {
        return Long.parseLong(bibleId) * 100 + book;
    }

    private Map<String, Object> verse(String bibleId, BibleText.Book book, int c, int v) {
        Map<String, Object> bible = s.bible(bibleId);
        Map<String, Object> section = row("number", v, "content", book.chapters.get(c - 1).get(v - 1));
        return row("volumePo", row("number", book.number, "title", book.title, "bible_id", bibleId), "chapterPo", row("number", c),
                "chSectionPo", section, "sectionPo", section, "title", book.title + " " + c + ":" + v, "resultType", 1,
                "bibleName", bible.get("name"), "simpleName", bible.get("s_name"), "fileUrl", "bible/files/" + bible.get("file"), "state", "1");
    }

    private List<Object> indexEntries(String text, boolean exact) {
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> index : s.seedList("searchIndex")) {
            for (Object entry : list(index.get("searchPoList"))) {
                String term = str(map(entry).get("searchText"));
                if (exact ? term.equals(text) : term.contains(text) || text.contains(term)) {
                    Map<String, Object> item = new LinkedHashMap<>(map(entry));
                    item.put("id", index.get("indexName") + ":" + term);
                    found.add(item);
                }
            }
        }
        return found;
    }

    private static List<String> strings(Object values) {
        List<String> out = new ArrayList<>();
        for (Object value : list(values)) {
            out.add(str(value));
        }
        return out;
    }

    private static Map<String, String> strings(Map<String, Object> values) {
        Map<String, String> out = new LinkedHashMap<>();
        values.forEach((k, v) -> out.put(k, str(v)));
        return out;
    }

    /** A note's verses per Bible: bibleId "1,3" with "2,5-7" gives 1 → [2, 5] and 3 → [7]. */
    static Map<String, List<String>> groups(Map<String, Object> note) {
        String[] bibles = str(note.get("bibleid")).split(",");
        String[] verses = str(note.get("chsection_num")).split("-");
        Map<String, List<String>> groups = new LinkedHashMap<>();
        for (int i = 0; i < bibles.length; i++) {
            groups.put(bibles[i], Arrays.asList(verses[Math.min(i, verses.length - 1)].split(",")));
        }
        return groups;
    }

    private String createtime(String millis) {
        return millis == null || millis.isEmpty() ? now()
                : LocalDateTime.ofInstant(Instant.ofEpochMilli(Long.parseLong(millis)), ZoneId.systemDefault()).format(StandInServer.TIME);
    }

    /** Checks the place a note points at and returns its row fields. */
    private Map<String, Object> note(StandInServer.Req r, Map<String, String> fields) {
        String bibleId = need(fields, "bibleId");
        int book = Integer.parseInt(need(fields, "volumeNum"));
        int chapter = Integer.parseInt(need(fields, "chapterNum"));
        for (String id : bibleId.split(",")) {
            s.chapter(id, book, chapter);
        }
        return row("id", s.nextId(), "userid", r.uid(), "bibleid", bibleId, "volume_num", String.valueOf(book),
                "chapter_num", String.valueOf(chapter), "chsection_num", need(fields, "chSectionNum"), "createtime", createtime(fields.get("createtime")));
    }

    private static String need(Map<String, String> fields, String name) {
        String value = fields.get(name);
        if (value == null || value.isEmpty()) {
            throw new StandInServer.ApiError(400, "缺少参数 " + name);
        }
        return value;
    }

    private Object addLine(StandInServer.Req r, Map<String, String> fields) {
        Map<String, Object> line = note(r, fields);
        s.table("lines").add(line);
        return line.get("id");
    }

    private Object addInspiration(StandInServer.Req r, Map<String, String> fields) {
        Map<String, Object> insp = note(r, fields);
        insp.put("content", need(fields, "content"));
        insp.put("pub", "1".equals(fields.get("pub")) ? "1" : "0");
        insp.put("likers", new ArrayList<>());
        s.table("inspirations").add(insp);
        return insp.get("id");
    }

    private Map<String, Object> mine(StandInServer.Req r, String id) {
        Map<String, Object> insp = s.found(s.first("inspirations", "id", id), "灵感");
        if (!same(insp.get("userid"), r.uid())) {
            throw new StandInServer.ApiError(403, "只能修改自己的灵感");
        }
        return insp;
    }

    private Map<String, Object> publicInspiration(String id) {
        Map<String, Object> insp = s.found(s.first("inspirations", "id", id), "灵感");
        if (!same(insp.get("pub"), "1")) {
            throw new StandInServer.ApiError(404, "灵感不存在");
        }
        return insp;
    }

    private List<Map<String, Object>> chapterRows(StandInServer.Req r, String table, java.util.function.Predicate<Map<String, Object>> test) {
        return s.where(table, x -> same(x.get("volume_num"), r.i("volumeNum", 0)) && same(x.get("chapter_num"), r.i("chapterNum", 0)) && test.test(x));
    }

    /** The user's notes in a chapter, per requested Bible: [{idKey, id, chsection_num}]. */
    private Map<String, Object> inChapter(StandInServer.Req r, String table, String idKey) {
        Map<String, Object> byBible = new LinkedHashMap<>();
        for (String bibleId : r.need("bibleId").split(",")) {
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> note : chapterRows(r, table, x -> same(x.get("userid"), r.uid()))) {
                List<String> verses = groups(note).get(bibleId);
                if (verses != null) {
                    items.add(row(idKey, idKey.equals("bibleid") ? bibleId : verses.get(0), "id", str(note.get("id")), "chsection_num", String.join(",", verses)));
                }
            }
            byBible.put(bibleId, items);
        }
        return byBible;
    }

    /** For each Bible of a note: its name, book, chapter and the verses' text. */
    private List<Object> details(Map<String, Object> note) {
        List<Object> details = new ArrayList<>();
        int b = (int) num(note.get("volume_num"));
        int c = (int) num(note.get("chapter_num"));
        for (Map.Entry<String, List<String>> group : groups(note).entrySet()) {
            List<String> text = s.chapter(group.getKey(), b, c);
            List<Object> sections = new ArrayList<>();
            for (String verse : group.getValue()) {
                int v = (int) num(verse);
                if (v >= 1 && v <= text.size()) {
                    sections.add(row("number", v, "content", text.get(v - 1)));
                }
            }
            details.add(row("bibleName", s.bible(group.getKey()).get("name"), "volumePo", row("title", s.book(group.getKey(), b).title,
                    "bible_id", group.getKey(), "number", b), "chapterPo", row("number", c), "sectionPos", sections));
        }
        return details;
    }

    private Map<String, Object> detail(Map<String, Object> insp) {
        Map<String, Object> detail = new LinkedHashMap<>(insp);
        detail.remove("likers");
        detail.put("inDetails", details(insp));
        return detail;
    }

    private Map<String, Object> publicItem(Map<String, Object> insp, String viewer) {
        Map<String, Object> item = new LinkedHashMap<>(insp);
        List<Object> likers = list(item.remove("likers"));
        Map<String, Object> author = s.first("users", "userId", insp.get("userid"));
        item.put("likes", likers.size());
        item.put("zan", viewer != null && likers.contains(viewer));
        item.put("userPo", row("id", insp.get("userid"), "nickname", author == null ? "" : author.get("nickname"),
                "img", author == null ? null : author.get("imageId")));
        return item;
    }
}
