#!/usr/bin/env python3
"""Finds the first commit's files that compile together and writes them to tools/sources/app.txt.

Starts from every file under src/main/java (less those named in tools/left-out.txt), compiles
them with the stand-ins (mvn compile in its own build dir), drops each file that kotlinc or javac
reports an error in, and repeats until the build passes. Prints what it dropped.
usage: python3 tools/converge.py [build dir] [--from-list]
(each round builds from clean: classes left from an earlier round would hide a dropped file)
"""
import os, re, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
args = [a for a in sys.argv[1:] if not a.startswith("--")]
build = os.path.abspath(args[0] if args else "target-converge")
src = "src/main/java"
left_out = set()
if os.path.exists("tools/left-out.txt"):
    left_out = {l.split("#")[0].strip() for l in open("tools/left-out.txt")} - {""}
files = sorted(os.path.relpath(os.path.join(d, f), src) for d, _, fs in os.walk(src)
               for f in fs if f.endswith((".kt", ".java")))
files = [f for f in files if f not in left_out]
if "--from-list" in sys.argv:  # start from the current list (a subset that compiled before)
    listed = {l.strip() for l in open("tools/sources/app.txt")}
    files = [f for f in files if f in listed]
err = re.compile(r"\[ERROR\] (?:file://)?(\S+?\.(?:kt|java)):? ?[\[(]\d")
os.makedirs("tools/sources", exist_ok=True)
dropped = {}
os.makedirs(build, exist_ok=True)
open(build + "-dropped.txt", "w").close()
for round_ in range(1, 60):
    with open("tools/sources/app.txt", "w") as f:
        f.write("".join(p + "\n" for p in files))
    r = subprocess.run(["mvn", "-B", "-q", "-o", "clean", "compile", f"-DbuildDir={build}"], capture_output=True, text=True,
                       env=dict(os.environ, MAVEN_OPTS=os.environ.get("MAVEN_OPTS", "-Xmx3g")))
    out = r.stdout + r.stderr
    if r.returncode == 0:
        break
    bad = set()
    for m in err.finditer(out):
        p = m.group(1)
        if "/app-src/" in p:
            bad.add(p.split("/app-src/", 1)[1])
        else:
            sys.exit("converge: error outside the first commit's files:\n" + "\n".join(
                l for l in out.splitlines() if p in l)[:4000])
    if not bad:
        sys.exit("converge: build failed without a file to drop:\n" + out[-4000:])
    for p in bad:
        dropped[p] = round_
    with open(build + "-dropped.txt", "a") as log:
        log.write("".join(f"{round_} {l}\n" for l in out.splitlines() if "/app-src/" in l and "ERROR" in l))
    files = [f for f in files if f not in bad]
    print(f"round {round_}: dropped {len(bad)}, {len(files)} left", flush=True)
first = {}
for line in open(build + "-dropped.txt"):
    m = re.search(r"/app-src/(\S+?\.(?:kt|java)):? ?[\[(][\d, ]+[\])] (.*)", line)
    if m and m.group(1) in dropped and m.group(1) not in first:
        first[m.group(1)] = m.group(2).strip()
with open("tools/not-built.txt", "w") as f:
    f.write("# Files of the first commit not in the build yet (tools/converge.py): each with its first compile error\n")
    f.write("".join(f"{p} # {first.get(p, '')}\n" for p in sorted(dropped)))
print(f"converge: {len(files)} files compile; {len(dropped)} dropped (tools/not-built.txt)")
