#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied (their classes onto the class path, their
resources beside them) and runs Debian's aapt over the app's resources and theirs:
R for the app and every package that the code or a library reads R from, and the
resources apk that Robolectric loads (named in test_config.properties).
With a list of source files and a folder, it first copies the listed files (paths under
src/main/java) into that folder, which the compilers read.
Usage: aapt.py BUILD_DIR FRAMEWORK_RES CLASSES_DIR TEST_CLASSES_DIR [SOURCES_LIST SOURCES_DIR]"""
import io, os, re, shutil, subprocess, sys, zipfile

build, framework, classes, test_classes = sys.argv[1:5]
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
if len(sys.argv) > 6:
    shutil.rmtree(sys.argv[6], ignore_errors=True)
    with open(sys.argv[5], encoding="utf-8") as f:
        for line in f:
            path = line.strip()
            if path and not path.startswith("#"):
                os.makedirs(os.path.dirname(os.path.join(sys.argv[6], path)), exist_ok=True)
                shutil.copy2(os.path.join(root, "src/main/java", path), os.path.join(sys.argv[6], path))
aars = os.path.join(build, "aars")


def aapt1(lib):
    """Writes the few aapt2-only forms of a library's resources as aapt (1) reads them."""
    macros = {}
    res = os.path.join(lib, "res")
    for folder in os.listdir(res) if os.path.isdir(res) else []:
        if re.search(r"-v(3\d)\b", folder):  # newer than the framework that aapt links against
            shutil.rmtree(os.path.join(res, folder))
    files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith(".xml")]
    texts = {}
    for path in files:
        text = open(path, encoding="utf-8").read()
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[name] = value
        texts[path] = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    for path, text in texts.items():
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
        text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
        text = text.replace('<attr name="android:lStar"/>', "")  # API 31: read as lStar (library R below)
        text = text.replace('"@id/', '"@+id/')
        text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
        text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
        with open(path, "w", encoding="utf-8") as f:
            f.write(text)


def unpack(kind, target):
    """Unpacks the AARs of a scope once, then puts their classes (hard links) into a fresh
    output folder, so that no class of an earlier build hides a file that left the list."""
    libs = []
    lib_classes = os.path.join(aars, kind + "-classes")
    folder = os.path.join(aars, kind)
    for name in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
        if not name.endswith(".aar"):
            continue
        out = os.path.join(aars, "x", name[:-4])
        libs.append(out)
        marker = os.path.join(out, ".unpacked")
        if os.path.exists(marker):
            continue
        with zipfile.ZipFile(os.path.join(folder, name)) as aar:
            for entry in aar.namelist():
                if entry.startswith("res/") or entry in ("R.txt", "AndroidManifest.xml"):
                    aar.extract(entry, out)
                elif entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    with zipfile.ZipFile(io.BytesIO(aar.read(entry))) as jar:
                        jar.extractall(lib_classes, [e for e in jar.namelist()  # Kotlin reads top-level functions from *.kotlin_module
                                             if not e.startswith("META-INF/") or e.endswith(".kotlin_module")])
        aapt1(out)
        open(marker, "w").close()
    shutil.rmtree(target, ignore_errors=True)
    if os.path.isdir(lib_classes):
        shutil.copytree(lib_classes, target, copy_function=os.link)
    return libs


libs = unpack("main", classes)
unpack("test", test_classes)

res_dirs = [os.path.join(root, "src/main/res")]
library_r = {}  # package -> the symbols that its classes read (R.txt)
for lib in libs:
    r_txt = os.path.join(lib, "R.txt")
    if os.path.isdir(os.path.join(lib, "res")):
        res_dirs.append(os.path.join(lib, "res"))
    if os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
        manifest = open(os.path.join(lib, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        library_r.setdefault(package, set()).update(
            tuple(l.split()[1:3]) for l in open(r_txt, encoding="utf-8") if l.strip())
with open(os.path.join(root, "build/r-packages.txt"), encoding="utf-8") as f:
    packages = [l.strip() for l in f if l.strip() and not l.startswith("#")]

gen = os.path.join(build, "generated-sources/r")
os.makedirs(gen, exist_ok=True)
apk = os.path.join(build, "resources.ap_")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", os.path.join(root, "src/main/AndroidManifest.xml"),
       "-I", framework, "-J", gen, "-F", apk]
if packages:
    cmd += ["--extra-packages", ":".join(packages)]
for d in res_dirs:
    cmd += ["-S", d]
if os.path.isdir(os.path.join(root, "src/main/assets")):
    cmd += ["-A", os.path.join(root, "src/main/assets")]
subprocess.run(cmd, check=True)

# Without their comments, the R classes compile much faster.
for folder, _, names in os.walk(gen):
    for name in names:
        path = os.path.join(folder, name)
        text = re.sub(r"\s*/\*\*.*?\*/", "", open(path, encoding="utf-8").read(), flags=re.S)
        with open(path, "w", encoding="utf-8") as f:
            f.write(text)

# Each library's R, as the app's build writes it: the symbols that the library reads, with the
# app's ids. androidx.core reads ColorStateListItem_android_lStar, an attribute newer than the
# framework that aapt links against: it reads the library's own lStar in its place.
app_r = open(os.path.join(gen, "com/oplus/calendar/R.java"), encoding="utf-8").read()
values = {}
for kind, body in re.findall(r"public static final class (\w+) \{(.*?)\n    \}", app_r, re.S):
    for declared, name, value in re.findall(r"public static final (int\[\]|int) (\w+)\s*=\s*([^;]+);", body, re.S):
        values[(kind, name)] = (declared, value)
values[("styleable", "ColorStateListItem_android_lStar")] = values.get(("styleable", "ColorStateListItem_lStar"))
for package, symbols in library_r.items():
    if package in packages or package == "com.oplus.calendar":
        continue
    lines = ["package %s;\n\npublic final class R {" % package]
    for kind in sorted({k for k, _ in symbols}):
        lines.append("    public static final class %s {" % kind)
        for k, name in sorted(symbols):
            if k == kind and values.get((k, name)):
                lines.append("        public static final %s %s = %s;" % (values[(k, name)][0], name, values[(k, name)][1]))
        lines.append("    }")
    lines.append("}\n")
    folder = os.path.join(gen, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as f:
        f.write("\n".join(lines))

config = os.path.join(test_classes, "com/android/tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
    f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.oplus.calendar\n"
            % (apk, os.path.join(root, "src/main/AndroidManifest.xml")))
