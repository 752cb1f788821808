#!/usr/bin/env python3
"""Build step (generate-sources): puts the AARs' classes into target/classes, rewrites their
resources into a form Debian's aapt (v1) reads, and runs aapt: the R classes of the app, of every
AAR package and of every package whose code names R, and the resource APK that Robolectric loads
through com/android/tools/test_config.properties."""
import glob, hashlib, os, re, shutil, struct, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(BASE, 'target')
CLASSES = os.path.join(T, 'classes')
APP = 'com.valnotix.livedewarp'


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(T, 'aar', name)
    stamp = os.path.join(out, '.unpacked')
    if not os.path.exists(stamp) or not os.path.exists(os.path.join(CLASSES, '.aar-' + name)):
        os.makedirs(out, exist_ok=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        os.makedirs(CLASSES, exist_ok=True)
        for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for n in z.namelist():
                        if n.endswith('/') or n.startswith('META-INF/versions/') or n.endswith('module-info.class'):
                            continue
                        z.extract(n, CLASSES)
        open(stamp, 'w').close()
        open(os.path.join(CLASSES, '.aar-' + name), 'w').close()
    return out


def max_api(folder):
    m = re.search(r'-v(\d+)$', folder)
    return int(m.group(1)) if m else 0


def fix_values(s):
    s = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
    s = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', s)
    # <macro name="m">@x</macro>: aapt v1 has no macros; their uses are expanded below
    s = re.sub(r'<macro\b[^>]*>.*?</macro>', '', s, flags=re.S)
    s = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
    def styleable(m):
        body, seen, out = m.group(2), set(), []
        for a in re.finditer(r'<attr\b[^>]*?(?:/>|>.*?</attr>)', body, re.S):
            t = a.group(0)
            n = re.search(r'name="([^"]+)"', t).group(1)
            if n in seen:
                continue
            seen.add(n)
            if n.startswith('android:'):
                t = re.sub(r'\s+format="[^"]*"', '', t)
            out.append(t)
        return m.group(1) + '\n'.join(out) + '</declare-styleable>'
    s = re.sub(r'(<declare-styleable\b[^>]*>)(.*?)</declare-styleable>', styleable, s, flags=re.S)
    return s


def fix_res(src, dst, macros):
    for folder in sorted(os.listdir(src)):
        if max_api(folder) > 34:
            continue
        for f in os.listdir(os.path.join(src, folder)):
            p = os.path.join(src, folder, f)
            os.makedirs(os.path.join(dst, folder), exist_ok=True)
            q = os.path.join(dst, folder, f)
            if f.endswith('.xml'):
                s = open(p, encoding='utf-8').read()
                if folder.startswith('values'):
                    s = fix_values(s)
                else:
                    s = re.sub(r'"@id/', '"@+id/', s)
                for k, v in macros.items():
                    s = s.replace('"@macro/' + k + '"', '"' + v + '"').replace('>@macro/' + k + '<', '>' + v + '<')
                open(q, 'w', encoding='utf-8').write(s)
            else:
                with open(p, 'rb') as a, open(q, 'wb') as b:
                    b.write(a.read())


def manifest_package(d):
    m = os.path.join(d, 'AndroidManifest.xml')
    if os.path.exists(m):
        g = re.search(r'\bpackage="([^"]+)"', open(m, encoding='utf-8').read())
        if g:
            return g.group(1)
    return None


A = '{http://schemas.android.com/apk/res/android}'
TOOLS = '{http://schemas.android.com/tools}'


def merge_manifests(app_manifest, aar_dirs, out):
    """The app's manifest with the components and meta-data of the AARs' manifests added, as
    Gradle's manifest merger does for the parts this app needs: elements of <application> are
    matched by tag and android:name; a matched element gains the children it lacks (meta-data,
    intent filters); tools:node="remove" in the app's manifest keeps an element out."""
    import xml.etree.ElementTree as ET
    ET.register_namespace('android', A[1:-1])
    ET.register_namespace('tools', TOOLS[1:-1])
    tree = ET.parse(app_manifest)
    root = tree.getroot()
    pkg = root.get('package')
    app = root.find('application')
    key = lambda e: (e.tag, e.get(A + 'name'))
    have = {key(e): e for e in app}
    perms = {e.get(A + 'name') for e in root.findall('uses-permission')}
    for d in aar_dirs:
        m = os.path.join(d, 'AndroidManifest.xml')
        if not os.path.exists(m):
            continue
        text = open(m, encoding='utf-8').read().replace('${applicationId}', pkg)
        try:
            other = ET.fromstring(text)
        except ET.ParseError:
            continue
        for e in other.findall('uses-permission'):
            if e.get(A + 'name') not in perms:
                perms.add(e.get(A + 'name'))
                root.insert(0, e)
        oapp = other.find('application')
        if oapp is None:
            continue
        for e in oapp:
            k = key(e)
            if k[1] is None:
                continue
            mine = have.get(k)
            if mine is None:
                app.append(e)
                have[k] = e
            elif mine.get(TOOLS + 'node') != 'remove':
                kids = {key(c) for c in mine}
                for c in e:
                    if c.tag == 'intent-filter' or key(c) not in kids:
                        if c.tag != 'intent-filter':
                            mine.append(c)
    for k, e in list(have.items()):
        if e.get(TOOLS + 'node') == 'remove':
            app.remove(e)
    tree.write(out, encoding='utf-8', xml_declaration=True)


def code_r_packages():
    pkgs = set()
    src = os.path.join(T, 'pruned-src')
    for dp, _, fn in os.walk(src):
        for f in fn:
            if not f.endswith(('.java', '.kt')):
                continue
            s = open(os.path.join(dp, f), encoding='utf-8', errors='replace').read()
            for m in re.finditer(r'^import\s+([\w.]+)\.R\b', s, re.M):
                pkgs.add(m.group(1))
            for m in re.finditer(r'\b((?:[a-z]\w*\.)+)R\.(?:id|layout|string|drawable|color|style|attr|anim|raw|menu|styleable|dimen|xml|array|font|integer|bool|plurals|mipmap)\b', s):
                pkgs.add(m.group(1)[:-1])
            if re.search(r'(?<![\w.])R\.(?:id|layout|string|drawable|color|style|attr|anim|raw|menu|styleable|dimen|xml|array|font|integer|bool|plurals|mipmap)\b', s) \
                    and not re.search(r'^import\s+[\w.]+\.R\s*;?\s*$', s, re.M):
                p = re.search(r'^package\s+([\w.]+)', s, re.M)
                if p:
                    pkgs.add(p.group(1))
    return pkgs


# aapt v1 insists that attr is the package's first type (0x01), while the code's literal ids carry
# anim as 0x7f01.... and attr as 0x7f04.... . aapt is given the two swapped (public ids in the
# res copy), and its output is swapped back: the type ids in resources.arsc and every resource id in
# it, in the compiled XML files and in the R classes.
SWAP = {0x01: 0x04, 0x04: 0x01}


def swap_id(v):
    if v >> 24 == 0x7f and (v >> 16) & 0xff in SWAP:
        return (v & 0xff00ffff) | (SWAP[(v >> 16) & 0xff] << 16)
    return v


def swap_value(b, off):
    """Res_value at off: size(2) res0(1) dataType(1) data(4)."""
    if b[off + 3] in (0x01, 0x02, 0x07, 0x08):
        struct.pack_into('<I', b, off + 4, swap_id(struct.unpack_from('<I', b, off + 4)[0]))


def swap_pool(b, off, i, j):
    count = struct.unpack_from('<I', b, off + 8)[0]
    hs = struct.unpack_from('<H', b, off + 2)[0]
    if i < count and j < count:
        a, c = off + hs + 4 * i, off + hs + 4 * j
        x, y = b[a:a + 4], b[c:c + 4]
        b[a:a + 4], b[c:c + 4] = y, x


def fix_arsc(data):
    b = bytearray(data)
    hs = struct.unpack_from('<H', b, 2)[0]
    pos = hs
    while pos < len(b):
        ctype, chs, csize = struct.unpack_from('<HHI', b, pos)
        if ctype == 0x0200:
            fix_package(b, pos, chs, csize)
        pos += csize
    return bytes(b)


def fix_package(b, start, hs, size):
    type_strings = struct.unpack_from('<I', b, start + 8 + 4 + 256)[0]
    swap_pool(b, start + type_strings, 0x01 - 1, 0x04 - 1)
    pos = start + hs
    chunks = []
    while pos < start + size:
        ctype, chs, csize = struct.unpack_from('<HHI', b, pos)
        if ctype in (0x0201, 0x0202):
            tid = b[pos + 8]
            b[pos + 8] = SWAP.get(tid, tid)
            if ctype == 0x0201:
                fix_type(b, pos, chs)
            chunks.append((b[pos + 8], len(chunks), bytes(b[pos:pos + csize])))
        else:
            chunks.append((0, len(chunks), bytes(b[pos:pos + csize])))
        pos += csize
    body = b''.join(c for _, _, c in sorted(chunks))
    b[start + hs:start + size] = body


def fix_type(b, pos, hs):
    count, entries = struct.unpack_from('<II', b, pos + 12)
    for i in range(count):
        o = struct.unpack_from('<I', b, pos + hs + 4 * i)[0]
        if o == 0xffffffff:
            continue
        e = pos + entries + o
        esize, eflags = struct.unpack_from('<HH', b, e)
        if eflags & 0x0001:
            parent, n = struct.unpack_from('<II', b, e + 8)
            struct.pack_into('<I', b, e + 8, swap_id(parent))
            m = e + esize
            for _ in range(n):
                struct.pack_into('<I', b, m, swap_id(struct.unpack_from('<I', b, m)[0]))
                swap_value(b, m + 4)
                m += 12
        else:
            swap_value(b, e + esize)


def fix_xml(data):
    b = bytearray(data)
    hs = struct.unpack_from('<H', b, 2)[0]
    pos = hs
    while pos + 8 <= len(b):
        ctype, chs, csize = struct.unpack_from('<HHI', b, pos)
        if csize == 0:
            break
        if ctype == 0x0180:
            for k in range(pos + chs, pos + csize, 4):
                struct.pack_into('<I', b, k, swap_id(struct.unpack_from('<I', b, k)[0]))
        elif ctype == 0x0102:
            ext = pos + chs
            astart, asize, acount = struct.unpack_from('<HHH', b, ext + 8)
            for k in range(acount):
                swap_value(b, ext + astart + k * asize + 12)
        elif ctype == 0x0104:
            swap_value(b, pos + chs + 4)
        pos += csize
    return bytes(b)


def fix_apk(apk):
    tmp = apk + '.tmp'
    with zipfile.ZipFile(apk) as zin, zipfile.ZipFile(tmp, 'w') as zout:
        for info in zin.infolist():
            data = zin.read(info)
            if info.filename == 'resources.arsc':
                data = fix_arsc(data)
            elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                data = fix_xml(data)
            zout.writestr(info, data)
    os.replace(tmp, apk)


def fix_r(gen):
    pat = re.compile(r'0x7f0([14])([0-9a-f]{4})')
    for dp, _, fn in os.walk(gen):
        for f in fn:
            p = os.path.join(dp, f)
            s = open(p).read()
            open(p, 'w').write(pat.sub(lambda m: '0x7f0%s%s' % ('4' if m.group(1) == '1' else '1', m.group(2)), s))


def res_copy():
    """src/main/res with the public ids of anim and attr swapped for aapt."""
    src, dst = os.path.join(BASE, 'src', 'main', 'res'), os.path.join(T, 'res-aapt')
    shutil.rmtree(dst, ignore_errors=True)
    shutil.copytree(src, dst)
    pat = re.compile(r'(id=")0x7f0([14])([0-9a-fA-F]{4}")')
    # a pinned id name must be defined: define those that no values file defines
    defined, pinned = set(), set()
    for p in glob.glob(os.path.join(dst, 'values*', '*.xml')):
        s = open(p, encoding='utf-8').read()
        for a, b in re.findall(r'<item\s+(?:type="id"\s+name="([^"]+)"|name="([^"]+)"\s+type="id")', s):
            defined.add(a or b)
        pinned.update(re.findall(r'<public\s+type="id"\s+name="([^"]+)"', s))
    missing = sorted(pinned - defined)
    if missing:
        with open(os.path.join(dst, 'values', 'pinned_ids.xml'), 'w') as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
                    ''.join('    <item type="id" name="%s"/>\n' % n for n in missing) + '</resources>\n')
    for p in glob.glob(os.path.join(dst, 'values*', '*.xml')):
        s = open(p, encoding='utf-8').read()
        if '<public' in s:
            s = pat.sub(lambda m: m.group(1) + '0x7f0' + ('4' if m.group(2) == '1' else '1') + m.group(3), s)
            open(p, 'w', encoding='utf-8').write(s)
    return dst


def main():
    aars = sorted(glob.glob(os.path.join(T, 'aars', '*.aar')))
    dirs = [unpack(a) for a in aars]
    res_dirs, packages = [], set()
    for d in dirs:
        pkg = manifest_package(d)
        if pkg:
            packages.add(pkg)
        src = os.path.join(d, 'res')
        if os.path.isdir(src) and os.listdir(src):
            dst = os.path.join(d, 'res-aapt')
            if not os.path.exists(os.path.join(d, '.res-fixed')):
                macros = {}
                for v in glob.glob(os.path.join(src, 'values*', '*.xml')):
                    for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>([^<]*)</macro>', open(v, encoding='utf-8').read()):
                        macros[m.group(1)] = m.group(2).strip()
                fix_res(src, dst, macros)
                open(os.path.join(d, '.res-fixed'), 'w').close()
            res_dirs.append(dst)
    packages |= code_r_packages()
    packages.discard(APP)
    packages = sorted(p for p in packages if p != "android" and not p.startswith("android."))
    manifest = os.path.join(T, 'AndroidManifest.xml')
    merge_manifests(os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'), dirs, manifest)
    gen = os.path.join(T, 'generated-sources', 'r')
    os.makedirs(gen, exist_ok=True)
    apk = os.path.join(T, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest,
           '-I', os.path.join(T, 'tools', 'android-all.jar'),
           '-J', gen, '-F', apk, '-S', os.path.join(T, 'res-aapt')]
    for r in res_dirs:
        cmd += ['-S', r]
    assets = os.path.join(BASE, 'src', 'main', 'assets')
    cmd += ['-A', model_assets(assets), '-0', 'dat']
    cmd += ['--extra-packages', ':'.join(packages)]
    h = hashlib.sha1(repr(cmd).encode())
    for top in (os.path.join(BASE, 'src', 'main', 'res'), assets):
        for dp, _, fn in sorted(os.walk(top)):
            for f in sorted(fn):
                st = os.stat(os.path.join(dp, f))
                h.update(('%s/%s %d %d' % (dp, f, st.st_size, st.st_mtime_ns)).encode())
    h.update(open(manifest, 'rb').read())
    stamp = os.path.join(T, '.aapt-stamp')
    if not (os.path.exists(stamp) and open(stamp).read() == h.hexdigest() and os.path.exists(apk)):
        res_copy()
        shutil.rmtree(gen, ignore_errors=True)
        os.makedirs(gen, exist_ok=True)
        r = subprocess.run(cmd, capture_output=True, text=True)
        if r.returncode != 0:
            sys.stderr.write(r.stdout + r.stderr)
            sys.exit('aapt failed')
        fix_apk(apk)
        fix_r(gen)
        # The R classes (one per package, each with every id) are compiled here, once per
        # resource change, into target/classes: compiled with the sources they take javac
        # gigabytes on every build.
        rs = [os.path.join(dp, f) for dp, _, fn in os.walk(gen) for f in fn if f.endswith('.java')]
        args = os.path.join(T, 'r-sources.txt')
        open(args, 'w').write('\n'.join(rs))
        r = subprocess.run(['javac', '-J-Xmx6g', '-nowarn', '-encoding', 'UTF-8', '--release', '17',
                            '-d', CLASSES, '@' + args], capture_output=True, text=True)
        if r.returncode != 0:
            sys.stderr.write(r.stdout + r.stderr)
            sys.exit('javac of the R classes failed')
        open(stamp, 'w').write(h.hexdigest())
    props = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(props, exist_ok=True)
    with open(os.path.join(props, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' % (
            apk, manifest, APP))
    print('prepare.py: %d AARs, %d R packages' % (len(aars), len(packages) + 1))


def model_assets(assets):
    """src/main/assets plus stand-ins of the TensorFlow Lite models (models/*.dat, named in
    app/inference/ModelInterpreter.java), which can't be had: each is the 181,816 bytes of padding
    that BaseInterpreter skips, around an empty model; stubs/org/tensorflow/lite/Interpreter runs it
    as a pass-through. Stored uncompressed (-0 dat) so that AssetManager.openFd can map them."""
    out = os.path.join(T, 'assets')
    shutil.rmtree(out, ignore_errors=True)
    if os.path.isdir(assets):
        shutil.copytree(assets, out)
    src = open(os.path.join(BASE, 'src', 'main', 'java', 'app', 'inference', 'ModelInterpreter.java')).read()
    for name in re.findall(r'"(models/[\w.]+)"', src):
        path = os.path.join(out, name + '.dat')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'wb') as f:
            f.write(bytes(181816))
    return out


main()
