#!/usr/bin/env python3
"""Resolves the closure of the Android libraries named in tools/deps-roots.txt the way Gradle would
(highest version wins, AARs by their POM's packaging) and prints the flat <dependency> lists that
pom.xml holds between the markers. Maven can't walk AndroidX POMs itself (untyped AAR dependencies,
exact ranges). Run by hand when a library is added; CI doesn't run it.
usage: python3 tools/resolve-deps.py [--pom]   (--pom: writes the lists into pom.xml)"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'

def path(g, a, v, ext):
    return os.path.join(M2, g.replace('.', '/'), a, v, f'{a}-{v}.{ext}')

def fetch(coords, ext):
    """Downloads many artifacts in one Maven call; returns those that could not be had."""
    todo = [c for c in coords if not os.path.exists(path(*c, ext))]
    if not todo:
        return set()
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   f'<type>{ext}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                   f'</exclusion></exclusions></dependency>' for g, a, v in todo)
    d = tempfile.mkdtemp()
    with open(os.path.join(d, 'pom.xml'), 'w') as f:
        f.write('<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId>'
                f'<version>1</version><dependencies>{deps}</dependencies></project>')
    subprocess.run(['mvn', '-q', '-B', 'dependency:resolve', '-DexcludeTransitive=true'], cwd=d,
                   capture_output=True)
    return {c for c in todo if not os.path.exists(path(*c, ext))}

def text(e, tag):
    x = e.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None

POMS = {}
def pom(g, a, v):
    if (g, a, v) in POMS:
        return POMS[(g, a, v)]
    p = path(g, a, v, 'pom')
    if not os.path.exists(p):
        fetch([(g, a, v)], 'pom')
    if not os.path.exists(p):
        POMS[(g, a, v)] = None
        return None
    root = ET.parse(p).getroot()
    props, mgmt = {}, {}
    parent = root.find(NS + 'parent')
    if parent is not None:
        pp = pom(text(parent, 'groupId'), text(parent, 'artifactId'), text(parent, 'version'))
        if pp:
            props.update(pp['props']); mgmt.update(pp['mgmt'])
    gid = text(root, 'groupId') or (text(parent, 'groupId') if parent is not None else g)
    props.update({'project.groupId': gid, 'project.version': v, 'pom.version': v, 'version': v,
                  'project.parent.version': text(parent, 'version') if parent is not None else v})
    pe = root.find(NS + 'properties')
    if pe is not None:
        for c in pe:
            props[c.tag.replace(NS, '')] = (c.text or '').strip()
    def sub(s):
        for _ in range(5):
            s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
        return s
    def deps(e):
        out = []
        if e is None:
            return out
        for d in e.findall(NS + 'dependency'):
            out.append({k: sub(text(d, k) or '') for k in ('groupId', 'artifactId', 'version', 'scope', 'type', 'optional', 'classifier')})
        return out
    dm = root.find(NS + 'dependencyManagement')
    for d in deps(dm.find(NS + 'dependencies') if dm is not None else None):
        if d['scope'] == 'import':
            b = pom(d['groupId'], d['artifactId'], d['version'])
            if b:
                for k, val in b['mgmt'].items():
                    mgmt.setdefault(k, val)
        else:
            mgmt[(d['groupId'], d['artifactId'])] = d['version']
    info = {'props': props, 'mgmt': mgmt, 'packaging': sub(text(root, 'packaging') or 'jar'),
            'deps': [d for d in deps(root.find(NS + 'dependencies'))
                     if d['scope'] in ('', 'compile', 'runtime') and d['optional'] != 'true' and not d['classifier']]}
    for d in info['deps']:
        if not d['version']:
            d['version'] = mgmt.get((d['groupId'], d['artifactId']), '')
    POMS[(g, a, v)] = info
    return info

def vkey(v):
    parts = re.split(r'[.\-]', v)
    return [(0, int(p), '') if p.isdigit() else (-1 if re.match(r'(alpha|beta|rc|dev)', p, re.I) else 1, 0, p) for p in parts]

def clean(v):
    m = re.match(r'^[\[(]([^,\])]*)', v)
    return m.group(1) if m else v

def main():
    roots = [l.split('#')[0].strip() for l in open(os.path.join(os.path.dirname(__file__), 'deps-roots.txt'))]
    roots = [r.split(':') for r in roots if r]
    skip = {tuple(r[1:3]) for r in roots if r[0] == "!"}
    chosen = {}
    queue = [tuple(r) for r in roots if r[0] != '!']
    pinned = {(g, a): v for g, a, v in queue}
    while queue:
        fetch(queue, 'pom')
        nxt = []
        for g, a, v in queue:
            key = (g, a)
            if key in skip:
                continue
            if key in chosen and (key in pinned or vkey(chosen[key]) >= vkey(v)):
                continue
            if key in pinned and v != pinned[key]:
                continue
            info = pom(g, a, v)
            if info is None:
                print(f'<!-- missing {g}:{a}:{v} -->', file=sys.stderr)
                continue
            chosen[key] = v
            for d in info['deps']:
                if d['version']:
                    nxt.append((d['groupId'], d['artifactId'], clean(d['version'])))
        queue = nxt
    aars = sorted(k for k, v in chosen.items() if POMS[(*k, v)]['packaging'] == 'aar')
    jars = sorted(k for k, v in chosen.items() if POMS[(*k, v)]['packaging'] in ('jar', 'bundle'))
    missing = fetch([(*k, chosen[k]) for k in aars], 'aar') | fetch([(*k, chosen[k]) for k in jars], 'jar')
    for m in sorted(missing):
        print(f'<!-- no artifact {":".join(m)} -->', file=sys.stderr)
    ex = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
    dep = lambda g, a, rest: f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{chosen[(g, a)]}</version>{rest}</dependency>'
    managed = [dep(g, a, '') for g, a in jars if (g, a, chosen[(g, a)]) not in missing]
    listed = [dep(g, a, '<type>aar</type>' + ex) for g, a in aars if (g, a, chosen[(g, a)]) not in missing]
    listed += [dep(g, a, ex) for g, a in jars if (g, a, chosen[(g, a)]) not in missing]
    if '--pom' in sys.argv:
        pom_path = os.path.join(os.path.dirname(os.path.dirname(os.path.abspath(__file__))), 'pom.xml')
        text = open(pom_path).read()
        text = re.sub(r'(<!-- BEGIN resolved: managed[^>]*-->\n).*?(\s*<!-- END resolved: managed -->)',
                     lambda m: m.group(1) + '\n'.join('      ' + d for d in managed) + m.group(2), text, flags=re.S)
        text = re.sub(r'(<!-- BEGIN resolved: aars, jars[^>]*-->\n).*?(\s*<!-- END resolved: aars, jars -->)',
                     lambda m: m.group(1) + '\n'.join('    ' + d for d in listed) + m.group(2), text, flags=re.S)
        open(pom_path, 'w').write(text)
    else:
        print('\n'.join(managed + listed))

main()
