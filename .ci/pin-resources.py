#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins every resource under src/main/res to the id that
R.java gives it, and declares the ids that layouts make with @+id. Run it after adding resources."""
import os, re, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
res = os.path.join(root, "src/main/res")
rjava = open(os.path.join(root, "src/main/java/com/welvivex/school/R.java"), encoding="utf-8").read()

ids = {}
for cls, body in re.findall(r"public static final class (\w+) \{(.*?)\n    \}", rjava, re.S):
    for name, value in re.findall(r"public static final int (\w+) = (-?\d+);", body):
        ids[(cls, name)] = int(value)

found = set()
made_ids = set()
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "attr": "attr",
              "string-array": "array", "integer-array": "array", "array": "array", "bool": "bool",
              "integer": "integer", "declare-styleable": None, "drawable": "drawable"}
for folder in sorted(os.listdir(res)):
    kind = folder.split("-")[0]
    for f in sorted(os.listdir(os.path.join(res, folder))):
        path = os.path.join(res, folder, f)
        if kind == "values":
            if f == "public.xml":
                continue
            text = open(path, encoding="utf-8").read()
            for tag, name in re.findall(r"<([\w-]+)\s[^>]*?name=\"([^\"]+)\"", text):
                if ":" in name:
                    continue
                if tag == "item":
                    m = re.search(r"<item\s[^>]*type=\"(\w+)\"[^>]*name=\"%s\"" % re.escape(name), text) or \
                        re.search(r"<item\s[^>]*name=\"%s\"[^>]*type=\"(\w+)\"" % re.escape(name), text)
                    if m:
                        found.add((m.group(1), name))
                    continue
                if VALUE_TAGS.get(tag):
                    found.add((VALUE_TAGS[tag], name))
            for name in re.findall(r"<attr\s+name=\"(\w+)\"", text):
                found.add(("attr", name))
            for name in re.findall(r"<(?:enum|flag)\s+name=\"(\w+)\"", text):
                found.add(("id", name))
        else:
            found.add((kind, f.split(".")[0]))
            if f.endswith(".xml"):
                made_ids.update(re.findall(r"@\+id/(\w+)", open(path, encoding="utf-8").read()))
for name in made_ids:
    found.add(("id", name))

lines = ['<?xml version="1.0" encoding="utf-8"?>', "<!-- written by .ci/pin-resources.py: ids as R.java gives them -->",
         "<resources>"]
for name in sorted(made_ids):
    lines.append('\t<item type="id" name="%s"/>' % name)
missing = []
for kind, name in sorted(found):
    key = (kind, name.replace(".", "_"))
    if key not in ids:
        missing.append("%s/%s" % key)
        continue
    lines.append('\t<public type="%s" name="%s" id="0x%08x"/>' % (kind, name, ids[key]))
lines.append("</resources>")
open(os.path.join(res, "values/public.xml"), "w", encoding="utf-8").write("\n".join(lines) + "\n")
if missing:
    sys.exit("not in R.java: " + ", ".join(missing))
