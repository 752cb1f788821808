#!/usr/bin/env python3
"""usage: python3 tools/literal-ids.py [root]  (after a build: it reads target/.../R.java)
Lists the literal 0x7f resource ids that the sources (src/main/java, stubs/) name as numbers
(decimal 21xxxxxxxx or hex 0x7f......) and that res/values/public.xml does not pin, with the
resource that aapt put there by chance (target/.../R.java) and the files that use them (those on
build-excluded.txt are marked 'out')."""
import os, re, sys, collections
BASE = sys.argv[1] if len(sys.argv) > 1 else '.'
pub = open(os.path.join(BASE, 'src/main/res/values/public.xml')).read()
pinned = {int(i, 16): (t, n) for t, n, i in re.findall(r'<public type="(\w+)" name="([^"]+)" id="(0x[0-9a-fA-F]+)"', pub)}
rjava = os.path.join(BASE, 'target/generated-sources/r/com/valnotix/livedewarp/R.java')
byid, cur = {}, None
for line in open(rjava):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m: cur = m.group(1); continue
    m = re.match(r'\s*public static final int (\w+)=(0x[0-9a-fA-F]+);', line)
    if m and cur != 'styleable': byid[int(m.group(2), 16)] = (cur, m.group(1))
excluded = set(l.strip() for l in open(os.path.join(BASE, 'build-excluded.txt')) if l.strip())
uses = collections.defaultdict(list)
num = re.compile(r'(?<![\w.])(0x7f[0-9a-fA-F]{6}|21[0-4]\d{7})(?![\w.])')
for root in ('src/main/java', 'stubs'):
    for d, _, fs in os.walk(os.path.join(BASE, root)):
        for f in fs:
            if not f.endswith(('.java', '.kt')): continue
            p = os.path.join(d, f); rel = os.path.relpath(p, os.path.join(BASE, root))
            for ln, line in enumerate(open(p, errors='replace'), 1):
                for m in num.finditer(line):
                    s = m.group(1); v = int(s, 16) if s.startswith('0x') else int(s)
                    if not (0x7f010000 <= v <= 0x7f2fffff) or (v & 0xffff) > 0x3fff: continue
                    uses[v].append((root, rel, ln, 'out' if root == 'src/main/java' and rel in excluded else 'in', line.strip()))
types = collections.Counter()
for v in sorted(uses):
    if v in pinned: continue
    t, n = byid.get(v, ('?', '(no resource)'))
    types[t] += 1
    ins = [u for u in uses[v] if u[3] == 'in']
    print(f'0x{v:08x} {v} {t}/{n}  [{"BUILT" if ins else "out"}]')
    for root, rel, ln, st, text in uses[v]:
        print(f'    {st:3} {root}/{rel}:{ln}: {text[:150]}')
print('unpinned literal ids by (chance) type:', dict(types), file=sys.stderr)
print('pinned:', len(pinned), 'literal ids used:', len(uses), file=sys.stderr)
