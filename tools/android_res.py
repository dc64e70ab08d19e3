#!/usr/bin/env python3
"""The Android part of the Maven build (generate-sources), for Debian's aapt (aapt1).

1. Unpacks each AAR that Maven copied to target/aars: its classes.jar and libs/*.jar go into
   target/classes, where javac, kotlinc and surefire see them; its res/ is rewritten from
   aapt2-era syntax into what aapt1 reads.
2. Builds a small supplement apk with the public ids that framework-res.apk (API 29) lacks and
   the AARs use, read from android-all's android.R classes.
3. Links src/main/res with every AAR's res (target/res/resources.ap_, read by Robolectric through
   test_config.properties) and writes the app's R (manifest package and the extra packages) and
   one R per AAR package, with the ids of the linked app.

Usage: android_res.py <manifest package> <android-all jar> [extra R package ...]
"""
import os, re, shutil, subprocess, sys, zipfile

pkg, android_all, extra = sys.argv[1], sys.argv[2], sys.argv[3:]
top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(top, "target")
aars, unpacked = os.path.join(target, "aars"), os.path.join(target, "aar")
classes, out = os.path.join(target, "classes"), os.path.join(target, "res")
gen = os.path.join(target, "generated-sources", "r")
framework = "/usr/share/android-framework-res/framework-res.apk"
for d in (unpacked, classes, out, gen):
    os.makedirs(d, exist_ok=True)


def run(*cmd):
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.exit("%s failed:\n%s%s" % (cmd[0], result.stdout, result.stderr))
    return result.stdout


def extract_classes(jar):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if (name.endswith(".class") and not name.startswith("META-INF/")) or name.endswith(".kotlin_module"):
                z.extract(name, classes)


MACRO = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>\s*')
FORMAT_ON_ANDROID = re.compile(r'<attr (?:format="[^"]*" )?(name="android:[^"]+")(?: format="[^"]*")?')
STYLEABLE = re.compile(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', re.S)
ATTR = re.compile(r'\s*<attr [^>]*?name="([^"]+)"[^>]*?(/>|>.*?</attr>)', re.S)


def dedupe_styleable(match):
    seen, body = set(), match.group(2)
    def keep(a):
        if a.group(1) in seen:
            return ""
        seen.add(a.group(1))
        return a.group(0)
    return match.group(1) + ATTR.sub(keep, body) + match.group(3)


def rewrite_res(res):
    """aapt2-era syntax that aapt1 rejects, rewritten in place."""
    macros = {}
    files = []
    for root, _, names in os.walk(res):
        for n in names:
            if n.endswith(".xml"):
                files.append(os.path.join(root, n))
    texts = {}
    for f in files:
        with open(f, encoding="utf-8") as fh:
            texts[f] = fh.read()
        for m in MACRO.finditer(texts[f]):
            macros[m.group(1)] = m.group(2).strip()
    for f, t in texts.items():
        s = MACRO.sub("", t)
        s = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
        s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<dimen name="([^"]+)">([-\d.]+%p?)</dimen>',
                   r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
        s = FORMAT_ON_ANDROID.sub(r'<attr \1', s)
        s = STYLEABLE.sub(dedupe_styleable, s)
        if "/layout" in f:
            s = re.sub(r'"@id/', '"@+id/', s)
        if "aapt:attr" in s:
            # Inline resources (animated vectors) are aapt2 only: the drawable becomes empty.
            s = '<?xml version="1.0" encoding="utf-8"?>\n<shape xmlns:android="http://schemas.android.com/apk/res/android"/>\n'
        if s != t:
            with open(f, "w", encoding="utf-8") as fh:
                fh.write(s)


libs = []  # (package, unpacked dir)
for aar in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
    if not aar.endswith(".aar"):
        continue
    d = os.path.join(unpacked, aar[:-4])
    stamp = os.path.join(d, ".done")
    if not os.path.exists(stamp):
        shutil.rmtree(d, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(aars, aar)) as z:
            z.extractall(d)
        if os.path.exists(os.path.join(d, "classes.jar")):
            extract_classes(os.path.join(d, "classes.jar"))
        libdir = os.path.join(d, "libs")
        for j in sorted(os.listdir(libdir)) if os.path.isdir(libdir) else []:
            if j.endswith(".jar"):
                extract_classes(os.path.join(libdir, j))
        if os.path.isdir(os.path.join(d, "res")):
            rewrite_res(os.path.join(d, "res"))
        open(stamp, "w").close()
    with open(os.path.join(d, "AndroidManifest.xml"), encoding="utf-8") as fh:
        lib_pkg = re.search(r'package="([^"]+)"', fh.read()).group(1)
    libs.append((lib_pkg, d))

# 2. The supplement: public ids newer than API 29 that the AARs' resources name.
supplement = os.path.join(out, "supplement.apk")
if not os.path.exists(supplement):
    have = set()
    for line in run("aapt", "dump", "resources", framework).splitlines():
        m = re.search(r'spec resource 0x[0-9a-f]+ android:(\w+)/(\S+):', line)
        if m:
            have.add((m.group(1), m.group(2)))
    values = {"attr": '<attr name="%s"/>', "color": '<color name="%s">#ff808080</color>',
              "dimen": '<dimen name="%s">0dp</dimen>', "id": '<item type="id" name="%s"/>',
              "string": '<string name="%s"></string>', "integer": '<integer name="%s">0</integer>',
              "bool": '<bool name="%s">false</bool>'}
    decl, public = [], []
    for typ, tmpl in values.items():
        listing = run("javap", "-constants", "-cp", android_all, "android.R$" + typ)
        for m in re.finditer(r'public static final int (\w+) = (-?\d+);', listing):
            if (typ, m.group(1)) not in have:
                decl.append(tmpl % m.group(1))
                public.append('<public type="%s" name="%s" id="0x%08x"/>' % (typ, m.group(1), int(m.group(2)) & 0xffffffff))
    sup = os.path.join(out, "supplement")
    os.makedirs(os.path.join(sup, "res", "values"), exist_ok=True)
    with open(os.path.join(sup, "AndroidManifest.xml"), "w") as fh:
        fh.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    with open(os.path.join(sup, "res", "values", "public.xml"), "w") as fh:
        fh.write("<resources>\n%s\n%s\n</resources>\n" % ("\n".join(decl), "\n".join(public)))
    run("aapt", "package", "-f", "-x", "-M", os.path.join(sup, "AndroidManifest.xml"),
        "-S", os.path.join(sup, "res"), "-F", supplement)

# 3. Link the app with the libraries.
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", os.path.join(top, "src", "main", "AndroidManifest.xml"), "-I", framework, "-I", supplement,
       "-J", gen, "--output-text-symbols", out, "-F", os.path.join(out, "resources.ap_")]
if extra:
    cmd += ["--extra-packages", ":".join(extra)]
if os.path.isdir(os.path.join(top, "src", "main", "res")):
    cmd += ["-S", os.path.join(top, "src", "main", "res")]
for _, d in libs:
    if os.path.isdir(os.path.join(d, "res")):
        cmd += ["-S", os.path.join(d, "res")]
if os.path.isdir(os.path.join(top, "src", "main", "assets")):
    cmd += ["-A", os.path.join(top, "src", "main", "assets")]
run(*cmd)

# The libraries' R classes, with the linked ids.
symbols = {}
with open(os.path.join(out, "R.txt")) as fh:
    for line in fh:
        parts = line.split(" ", 3)
        symbols[(parts[1], parts[2])] = line.rstrip("\n")
own = {pkg, *extra}
per_package = {}
for lib_pkg, d in libs:
    rtxt = os.path.join(d, "R.txt")
    if lib_pkg in own or not os.path.exists(rtxt):
        continue
    types = per_package.setdefault(lib_pkg, {})
    with open(rtxt) as fh:
        for line in fh:
            parts = line.split(" ", 3)
            if len(parts) < 3 or (parts[1], parts[2]) not in symbols:
                continue
            kind, typ, name, value = symbols[(parts[1], parts[2])].split(" ", 3)
            decl = "int[] %s = %s;" % (name, value) if kind == "int[]" else "int %s = %s;" % (name, value)
            types.setdefault(typ, {})[name] = "    public static final " + decl
for lib_pkg, types in per_package.items():
    path = os.path.join(gen, *lib_pkg.split("."))
    os.makedirs(path, exist_ok=True)
    with open(os.path.join(path, "R.java"), "w") as fh:
        fh.write("package %s;\n\npublic final class R {\n" % lib_pkg)
        for typ, lines in types.items():
            fh.write("  public static final class %s {\n%s\n  }\n" % (typ, "\n".join(lines.values())))
        fh.write("}\n")
