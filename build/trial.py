#!/usr/bin/env python3
"""The trial build: compiles every file of src/main/java (the pieces X.2.kt... aside),
listed or not, and prints the errors per part (the parts of ../shared/gaps/) and per file,
without failing. Kotlin stops Java, so it goes in rounds: the files with errors leave,
the rest compile again, until a round passes; what passes then is what compiles today.
  build/trial.py [--write] [--listed]   --write: put every file that compiles into build/sources.txt;
                                       --listed: start from the listed files only (quick: drops what no longer compiles)
Output: target/trial/report.txt (per part and per file) and target/trial/compiles.txt."""
import collections, os, re, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
out = os.path.join(root, "target/trial")
os.makedirs(out, exist_ok=True)
first = subprocess.run(["git", "rev-list", "--max-parents=0", "HEAD"], capture_output=True, text=True).stdout.split()[-1]
first_files = set(p[len("src/main/java/"):] for p in subprocess.run(
    ["git", "ls-tree", "-r", "--name-only", first, "src/main/java"], capture_output=True, text=True).stdout.split())
every = sorted(os.path.relpath(os.path.join(d, f), "src/main/java") for d, _, fs in os.walk("src/main/java") for f in fs
               if re.search(r"(?<!\.\d)(?<!\.\d\d)\.(kt|java)$", f))
files = [p for p in every if p in first_files]
added = [p for p in every if p not in first_files]  # missing classes written since

part_of = {}
gaps = os.path.join(root, "../shared/gaps")
for name in sorted(os.listdir(gaps)) if os.path.isdir(gaps) else []:
    if name.endswith(".md") and name not in ("README.md", "LIBRARIES.md", "RESOURCES.md"):
        for folder in re.findall(r"^- (\S+)/ \(\d+\)", open(os.path.join(gaps, name)).read(), re.M):
            part_of[folder] = name[:-3]


def part(path):
    return part_of.get(os.path.dirname(path), "?")


error = re.compile(r"^(?:\[ERROR\] |e: )(?:file://)?%s/sources/(\S+?\.(?:kt|java)):\[?(\d+)" % re.escape(out))
first_errors = None
why = {}  # a file's first missing name
left = files + added
if "--listed" in sys.argv:
    listed = set(l.strip() for l in open("build/sources.txt") if l.strip())
    left = [p for p in left if p in listed]
for round_ in range(1, 40):
    with open(os.path.join(out, "list.txt"), "w") as f:
        f.write("\n".join(left) + "\n")
    log = subprocess.run(["mvn", "-q", "-B", "-Dstyle.color=never", "-Dbuild.dir=" + out,
                          "-Dsources.list=" + os.path.join(out, "list.txt"), "compile"],
                         capture_output=True, text=True).stdout
    errors = collections.Counter()
    for line in log.splitlines():
        m = error.match(line.replace("\x1b[1;31m", "").replace("\x1b[m", ""))
        if m:
            errors[m.group(1)] += 1
            missing = re.search(r"(?:Unresolved reference|cannot find symbol|does not exist)\W*(?:symbol:\s*\w+ )?'?([\w.]+)", line)
            if missing and m.group(1) not in why:
                why[m.group(1)] = missing.group(1)
    print("round %d: %d files, %d with errors" % (round_, len(left), len(errors)), flush=True)
    open(os.path.join(out, "round%d.log" % round_), "w").write(log)
    if first_errors is None:
        first_errors = errors
    if not errors:
        if "BUILD FAILURE" in log or "Failed to execute goal" in log:  # failed without a file error (aapt, an internal compiler error): that round tells nothing
            print(log[-3000:])
            sys.exit(1)
        break
    gone = set(errors)
    left = [p for p in left if p not in gone]

compiles = sorted(p for p in left if p in first_files)
with open(os.path.join(out, "compiles.txt"), "w") as f:
    f.write("\n".join(compiles) + "\n")
by_part = collections.defaultdict(lambda: [0, 0, 0])
for p in files:
    by_part[part(p)][0] += 1
    if p in left:
        by_part[part(p)][1] += 1
    by_part[part(p)][2] += first_errors.get(p, 0)
with open(os.path.join(out, "report.txt"), "w") as f:
    f.write("%-16s %6s %9s %8s\n" % ("part", "files", "compiles", "errors"))
    for name, (n, ok, e) in sorted(by_part.items()):
        f.write("%-16s %6d %9d %8d\n" % (name, n, ok, e))
    f.write("\nErrors per file in the first round (Kotlin first: Java files show theirs once the Kotlin around them compiles)\n")
    for p, e in sorted(first_errors.items(), key=lambda x: (part(x[0]), x[0])):
        f.write("%-14s %5d  %s\n" % (part(p), e, p))
outside = collections.defaultdict(list)
for p in files:
    if p not in left:
        outside[part(p)].append("- `%s`%s" % (p, ": misses `%s`" % why[p] if p in why else ": waits for files that do not compile yet"))
with open(os.path.join(out, "out.md"), "w") as f:
    for name in sorted(outside):
        f.write("\n### %s (%d)\n%s\n" % (name, len(outside[name]), "\n".join(outside[name])))
print(open(os.path.join(out, "report.txt")).read().split("\n\n")[0])
print("%d of %d first-commit files compile (target/trial/compiles.txt)" % (len(compiles), len(files)))
if "--write" in sys.argv:
    with open("build/sources.txt", "w") as f:
        f.write("\n".join(sorted(p for p in left)) + "\n")
    readme = open("README.md", encoding="utf-8").read()
    start, end = "<!-- out: build/trial.py -->", "<!-- /out -->"
    if start in readme and "--listed" not in sys.argv:  # only a whole trial knows why a file is out
        readme = readme[:readme.index(start) + len(start)] + open(os.path.join(out, "out.md")).read() + readme[readme.index(end):]
        open("README.md", "w", encoding="utf-8").write(readme)
